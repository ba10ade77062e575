package com.me.snorefree.model;

/**
 * The user's node in the Firebase database (users/<uid>). UserService only creates it; the
 * values themselves are read and written field by field in FirebaseSyncService.
 */
public class UserFirebase {

    public UserFirebase() {
    }
}
