// Small working replacement for Firebase Realtime Database's DatabaseReference (a server): reads and writes one path of the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node of the tree is a Map of child key to node or leaf; a leaf is a String, Boolean, Long or
 * Double. As in the real database, a node without children does not exist: writing null or an
 * empty list removes the path, and parents left empty go with it.
 */
public class DatabaseReference {
    /** Children order: keys that are 32-bit integers first, by value, then the others as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a);
            Integer y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };
    static final DatabaseReference ROOT = new DatabaseReference(Collections.<String>emptyList());
    private static final Object LOCK = new Object();
    private static Object tree;

    private final List<String> path;

    private DatabaseReference(List<String> path) {
        this.path = path;
    }

    /** The reference below this one; the path may hold several keys split by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(childPath);
    }

    /**
     * Stores a String, Boolean, number, List (children "0", "1", ...) or Map at this path,
     * replacing what was there; a leaf on the way becomes a node. Null removes the path.
     */
    public Task<Void> setValue(Object value) {
        Object node = toNode(value);
        synchronized (LOCK) {
            tree = put(tree, 0, node);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Hands the listener one snapshot of this path, on the main thread, as the data stands then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (LOCK) {
                    value = tree;
                    for (int i = 0; i < path.size() && value != null; i++) {
                        value = value instanceof Map ? ((Map<?, ?>) value).get(path.get(i)) : null;
                    }
                    value = copy(value);
                }
                listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value));
            }
        });
    }

    /** The node after writing value at path[depth..]; null when it is left empty. */
    @SuppressWarnings("unchecked")
    private Object put(Object node, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new TreeMap<String, Object>(KEY_ORDER);
        }
        Map<String, Object> children = (Map<String, Object>) node;
        String key = path.get(depth);
        Object child = put(children.get(key), depth + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putChild(children, String.valueOf(i), list.get(i));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Cannot store a value of type " + value.getClass().getName());
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            children.put(key, child);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static Integer asInteger(String key) {
        try {
            Integer value = Integer.valueOf(key);
            return value.toString().equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
