// Small working replacement for Firebase Realtime Database (a server): one tree of values in memory, shared by every reference, for the process only.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The tree already outlives every reference, and nothing goes to disk. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    /** A reference to a path such as "users" or "users/uid/practiceSessions". */
    public DatabaseReference getReference(String path) {
        return DatabaseReference.ROOT.child(path);
    }
}
