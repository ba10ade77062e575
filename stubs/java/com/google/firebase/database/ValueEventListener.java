// Stand-in for Firebase Realtime Database's ValueEventListener (small working replacement of a server): receives a snapshot of a node.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
