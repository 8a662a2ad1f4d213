// Stand-in for Account Kit's account (a sign-in service that is not served here).
package com.facebook.accountkit;

public final class Account {

    private final String id, email;

    public Account(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() { return id; }

    public String getEmail() { return email; }
}
