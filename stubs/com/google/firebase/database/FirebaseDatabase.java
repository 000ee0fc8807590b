package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served by any registry here): one in-memory tree
 * of maps and leaves, kept for the life of the process. Listeners are called on the main thread.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();
    final List<Object[]> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * The value at a path, as a copy, or null.
     */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return Values.toTree(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            Map<String, Object> parent = root;
            String[] keys = keys(path);
            for (int i = 0; i < keys.length - 1; i++) {
                Object child = parent.get(keys[i]);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>();
                    parent.put(keys[i], child);
                }
                parent = (Map<String, Object>) child;
            }
            Object tree = Values.toTree(value);
            if (tree == null) {
                parent.remove(keys[keys.length - 1]);
            } else {
                parent.put(keys[keys.length - 1], tree);
            }
        }
        // Every listener on this path, above it or below it sees the change.
        for (Object[] entry : new ArrayList<>(listeners)) {
            String at = (String) entry[0];
            if (at.isEmpty() || (path + "/").startsWith(at + "/") || (at + "/").startsWith(path + "/")) {
                deliver((Query) entry[1], (ValueEventListener) entry[2]);
            }
        }
    }

    void deliver(Query query, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(query.snapshot()));
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
