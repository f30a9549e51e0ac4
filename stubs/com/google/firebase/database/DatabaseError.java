// Stands in for Firebase Realtime Database (not served): why a listener was cancelled.
package com.google.firebase.database;

public class DatabaseError {
    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;

    /**
     * Public here; Firebase builds its errors itself through static fromCode methods.
     */
    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
