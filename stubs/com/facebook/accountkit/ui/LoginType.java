// Stand-in for Account Kit's login type (a sign-in service that is not served here).
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
