package com.google.firebase.database;

/**
 * Stand-in: a path in the JSON tree of FirebaseDatabase.
 */
public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, 0);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }
}
