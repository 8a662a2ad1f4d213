// Stand-in for Account Kit's access token (a sign-in service that is not served here).
package com.facebook.accountkit;

import java.io.Serializable;

public final class AccessToken implements Serializable {

    private final String accountId;

    public AccessToken(String accountId) { this.accountId = accountId; }

    public String getAccountId() { return accountId; }
}
