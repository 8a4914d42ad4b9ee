/*
 * Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase):
 * the callbacks of a single-value read.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
