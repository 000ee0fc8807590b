package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served by any registry here): one in-memory tree of
 * maps and leaves; a class goes in and out by its fields. Listeners are called on the main thread.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        try {
            return toTree(node);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            Map<String, Object> parent = root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                parent = (Map<String, Object>) parent.computeIfAbsent(keys[i], key -> new TreeMap<String, Object>());
            }
            try {
                parent.put(keys[keys.length - 1], toTree(value));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
            parent.values().removeIf(child -> child == null);
        }
        // A listener on this path, above it or below it sees the change.
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(listeners.entrySet())) {
            String at = entry.getValue().path + "/";
            if ((path + "/").startsWith(at) || at.startsWith(path + "/")) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
    }

    void deliver(Query query, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(query.snapshot()));
    }

    static Object toTree(Object value) throws IllegalAccessException {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        // Any other Number, a Float included, is cut to a long here, so 1.5f is stored as 1, while
        // Firebase keeps a fractional float as a double.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                tree.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else {
            for (Field field : fields(value.getClass())) {
                tree.put(field.getName(), toTree(field.get(value)));
            }
        }
        tree.values().removeIf(child -> child == null);
        return tree.isEmpty() ? null : tree;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Class<T> type) throws ReflectiveOperationException {
        if (tree instanceof Number && (type == int.class || type == Integer.class)) {
            return (T) Integer.valueOf(((Number) tree).intValue());
        }
        if (!(tree instanceof Map) || Map.class.isAssignableFrom(type)) {
            return (T) tree;
        }
        T bean = type.getDeclaredConstructor().newInstance();
        for (Field field : fields(type)) {
            Object child = ((Map<?, ?>) tree).get(field.getName());
            if (child != null) {
                field.set(bean, fromTree(child, field.getType()));
            }
        }
        return bean;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            // Every field that is neither static nor transient is mapped here, private ones
            // included, and annotations such as @Exclude are ignored; Firebase's mapper uses
            // public fields and getters and honours @Exclude.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
