// Stand-in for Account Kit, a sign-in service that is not served here: it keeps the account and access token
// that its sign-in screen (ui.AccountKitActivity) made current, in memory, and sends nothing anywhere.
package com.facebook.accountkit;

public final class AccountKit {

    private static Account currentAccount;
    private static AccessToken currentAccessToken;

    public static void logIn(Account account, AccessToken accessToken) {
        currentAccount = account;
        currentAccessToken = accessToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount != null) {
            callback.onSuccess(currentAccount);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.NOT_LOGGED_IN));
        }
    }
}
