// Stand-in for Account Kit's callback (a sign-in service that is not served here).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
