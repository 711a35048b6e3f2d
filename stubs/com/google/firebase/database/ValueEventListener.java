package com.google.firebase.database;

/**
 * Stand-in: receives the data at a query, or why it could not be read.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
