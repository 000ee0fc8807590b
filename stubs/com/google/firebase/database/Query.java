package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's query, computed over the in-memory tree: children
 * ordered by one child's value (then by key), starting at a number, at most a count of them.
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

    private Query copy() {
        Query query = new Query(database, path);
        query.orderBy = orderBy;
        query.startAt = startAt;
        query.limit = limit;
        return query;
    }

    public Query orderByChild(String key) {
        Query query = copy();
        query.orderBy = key;
        return query;
    }

    public Query startAt(double value) {
        Query query = copy();
        query.startAt = value;
        return query;
    }

    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new Object[]{path, this, listener});
        database.deliver(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (!(value instanceof Map) || (orderBy == null && startAt == null && limit == Integer.MAX_VALUE)) {
            return new DataSnapshot(key, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            children.sort((a, b) -> Values.compare(orderValue(a), orderValue(b)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            if (result.size() == limit) {
                break;
            }
            if (startAt == null || Values.compare(orderValue(child), startAt) >= 0) {
                result.put(child.getKey(), child.getValue());
            }
        }
        return new DataSnapshot(key, result);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        return value instanceof Map ? ((Map<?, ?>) value).get(orderBy) : null;
    }
}
