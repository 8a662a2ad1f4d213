// Stand-in for Account Kit's login result (a sign-in service that is not served here), handed back as an intent extra.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Account Kit, where this type is an interface that the SDK implements, this stub is a
 * concrete class built directly from its four values.
 */
public final class AccountKitLoginResult implements Parcelable {

    public static final String ACCOUNT_KIT_LOGIN_RESULT_INTENT_EXTRA = "account_kit_login_result";

    private final AccessToken accessToken;
    private final String authorizationCode;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() { return accessToken; }

    public String getAuthorizationCode() { return authorizationCode; }

    public AccountKitError getError() { return error; }

    public boolean wasCancelled() { return cancelled; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(accessToken);
        out.writeString(authorizationCode);
        out.writeSerializable(error);
        out.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            return new AccountKitLoginResult((AccessToken) in.readSerializable(), in.readString(),
                    (AccountKitError) in.readSerializable(), in.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) { return new AccountKitLoginResult[size]; }
    };
}
