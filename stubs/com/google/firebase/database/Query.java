package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in: reads the file that the system property "firebase.database" names afresh at each
 * query, and calls the listener on the main thread, after the add method has returned. A listener
 * added with addValueEventListener is called again each time the data at its path changes (the
 * file is read every second) until it is removed or cancelled.
 */
public class Query {
    private static final Set<ValueEventListener> attached = new HashSet<>();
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
        attached.add(listener);
        read(listener, true, null);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener, false, null);
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }

    private void read(final ValueEventListener listener, final boolean keep, final String last) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keep && !attached.contains(listener)) {
                    return;
                }
                String file = System.getProperty("firebase.database");
                DataSnapshot node;
                try {
                    node = new DataSnapshot(null, new JSONObject(new String(Files.readAllBytes(Paths.get(file)),
                            StandardCharsets.UTF_8)), 0);
                } catch (Exception e) {
                    attached.remove(listener);
                    listener.onCancelled(new DatabaseError("Cannot read the database file " + file + ": " + e));
                    return;
                }
                for (String name : path.split("/")) {
                    node = node.child(name);
                }
                String now = String.valueOf(node.getValue());
                if (!now.equals(last)) {
                    listener.onDataChange(new DataSnapshot(node.getKey(), node.getValue(), limit));
                }
                if (keep) {
                    read(listener, true, now);
                }
            }
        }, last == null ? 0 : 1000);
    }
}
