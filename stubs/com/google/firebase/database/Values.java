package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in: turns values into the stored tree (maps of
 * String, Boolean, Long and Double leaves) and back, mapping a class by its instance fields.
 */
final class Values {

    private Values() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> tree = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfPresent(tree, String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else {
                for (Field field : fields(value.getClass())) {
                    putIfPresent(tree, field.getName(), toTree(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return tree.isEmpty() ? null : tree;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Class<T> type) {
        if (tree == null) {
            return null;
        }
        if (tree instanceof Number) {
            Number number = (Number) tree;
            if (type == int.class || type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == long.class || type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == double.class || type == Double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (!(tree instanceof Map) || Map.class.isAssignableFrom(type) || type == Object.class) {
            return (T) tree;
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Field field : fields(type)) {
                Object child = ((Map<?, ?>) tree).get(field.getName());
                if (child != null) {
                    field.set(bean, fromTree(child, field.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map to " + type.getName(), e);
        }
    }

    /**
     * Orders as the database does: missing, false, true, numbers, strings, then maps.
     */
    static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }

    private static void putIfPresent(Map<String, Object> tree, String key, Object value) {
        if (value != null) {
            tree.put(key, value);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
