// Stand-in for Account Kit's sign-in configuration (a sign-in service that is not served here).
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class AccountKitConfiguration implements Serializable {

    LoginType loginType;
    AccountKitActivity.ResponseType responseType;

    /**
     * Unlike Account Kit's builder, which also has setters such as the default country code, this
     * one takes only the login type and response type.
     */
    public static class AccountKitConfigurationBuilder {

        private final AccountKitConfiguration configuration = new AccountKitConfiguration();

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            configuration.loginType = loginType;
            configuration.responseType = responseType;
        }

        public AccountKitConfiguration build() {
            return configuration;
        }
    }
}
