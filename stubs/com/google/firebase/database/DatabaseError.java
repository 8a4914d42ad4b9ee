/*
 * Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase):
 * the reason a read was cancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
