package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's listener. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
