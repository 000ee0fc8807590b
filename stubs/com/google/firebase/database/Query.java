package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's query over the in-memory tree: the children ordered
 * by one numeric child, then by key, from a start value on, at most a count of them.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private String orderBy;
    private Double startAt;
    private int limit = Integer.MAX_VALUE;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public Query orderByChild(String key) {
        Query query = new Query(database, path);
        query.orderBy = key;
        return query;
    }

    /**
     * Unlike Firebase, where each call returns a new Query, this one sets the bound on the same
     * object, and so does limitToFirst.
     */
    public Query startAt(double value) {
        startAt = value;
        return this;
    }

    public Query limitToFirst(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * This stub has no removeEventListener, so a listener stays registered and is called on every
     * later matching write.
     */
    public void addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        database.deliver(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy == null || !(value instanceof Map)) {
            return new DataSnapshot(value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        children.sort(Comparator.comparingDouble(this::orderValue));
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            if (result.size() < limit && (startAt == null || orderValue(child) >= startAt)) {
                result.put(child.getKey(), child.getValue());
            }
        }
        return new DataSnapshot(result);
    }

    /** A number orders by its value; a child without one comes first. */
    private double orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NEGATIVE_INFINITY;
    }
}
