// Stands in for Firebase Realtime Database (not served): the data at a location when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * Only the plain form; Firebase also has getValue(Class) and GenericTypeIndicator overloads
     * that map to objects.
     */
    public Object getValue() {
        return Path.copy(value);
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Keys are not checked for the characters Firebase rejects in paths, such as '.', '#', '$',
     * '[' and ']'.
     */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : Path.parse(path)) {
            node = children(node).get(key);
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return children(value).size();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : children(value).entrySet()) {
            list.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        }
        return list;
    }

    // The children of a value by key in key order; a list's by index.
    static Map<String, Object> children(Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (value instanceof List) {
            List list = (List) value;
            for (int i = 0; i < list.size(); i++) {
                out.put(String.valueOf(i), list.get(i));
            }
        } else if (value instanceof Map) {
            out.putAll(Query.sorted((Map<String, Object>) value));
        }
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
