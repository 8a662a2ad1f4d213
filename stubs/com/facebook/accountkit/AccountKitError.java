// Stand-in for Account Kit's error (a sign-in service that is not served here).
package com.facebook.accountkit;

import java.io.Serializable;

public final class AccountKitError implements Serializable {

    public enum Type {
        EMPTY_LOGIN("Ingrese su correo o teléfono"),
        NOT_LOGGED_IN("No hay sesión iniciada");

        private final String message;

        Type(String message) { this.message = message; }

        public String getMessage() { return message; }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) { this.errorType = errorType; }

    public Type getErrorType() { return errorType; }
}
