// Stand-in for Firebase Realtime Database's DatabaseError (small working replacement of a server): the in-memory tree never cancels a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
