package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's snapshot: a copy of the value at one path, read back
 * as a leaf or as a class whose fields carry the child names.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public boolean hasChild(String path) {
        // Checks only a direct key, while Firebase also accepts a slash-separated deeper path.
        return value instanceof Map && ((Map<?, ?>) value).containsKey(path);
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            return FirebaseDatabase.fromTree(value, valueType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
