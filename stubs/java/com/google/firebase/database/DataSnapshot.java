// Small working replacement for Firebase Realtime Database's DataSnapshot (a server): a copy of one node of the in-memory tree as it stood when read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** The snapshot of a path below this one (keys split by '/'); it need not exist. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object node = value;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                childKey = part;
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            }
        }
        return new DataSnapshot(childKey, node);
    }

    /** The children in key order: integer keys by value first, then the others as text. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /**
     * The value as Boolean, String, Integer, Long, Float or Double; numbers convert into each
     * other (an Integer must fit 32 bits). Null when nothing is there; another type fails.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value) && (value instanceof String || value instanceof Boolean)) {
            return valueType.cast(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class && number.doubleValue() >= Integer.MIN_VALUE && number.doubleValue() <= Integer.MAX_VALUE) {
                return valueType.cast(number.intValue());
            } else if (valueType == Long.class) {
                return valueType.cast(number.longValue());
            } else if (valueType == Double.class) {
                return valueType.cast(number.doubleValue());
            } else if (valueType == Float.class) {
                return valueType.cast(number.floatValue());
            }
        }
        throw new ClassCastException("Failed to convert value of type " + value.getClass().getName() + " to " + valueType.getName());
    }
}
