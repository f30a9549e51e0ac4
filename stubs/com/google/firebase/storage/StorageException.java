// Stands in for Firebase Storage (not served): why a file could not be stored or read.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
