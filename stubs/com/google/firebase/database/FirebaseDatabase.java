package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client, which is not served here. It answers from a
 * JSON tree read from the file that the system property "firebase.database" names.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
