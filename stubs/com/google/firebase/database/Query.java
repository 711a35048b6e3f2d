package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in: reads the file that the system property "firebase.database" names afresh at each
 * query, and calls the listener on the main thread once, after addValueEventListener has returned.
 */
public class Query {
    final String path;
    private final int limit;

    Query(String path, int limit) {
        this.path = path;
        this.limit = limit;
    }

    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String file = System.getProperty("firebase.database");
                DataSnapshot node;
                try {
                    node = new DataSnapshot(null, new JSONObject(new String(Files.readAllBytes(Paths.get(file)),
                            StandardCharsets.UTF_8)), 0);
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Cannot read the database file " + file + ": " + e));
                    return;
                }
                for (String name : path.split("/")) {
                    node = node.child(name);
                }
                listener.onDataChange(new DataSnapshot(node.getKey(), node.getValue(), limit));
            }
        });
        return listener;
    }
}
