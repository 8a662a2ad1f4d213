// Stand-in for Google Sign-In's options, a sign-in service that is not served here: only a field type.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static class Builder {
    }
}
