// Stands in for Firebase Realtime Database (not served): path and value helpers of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Path {
    private Path() {
    }

    static List<String> parse(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    static List<String> append(List<String> path, String child) {
        List<String> keys = new ArrayList<>(path);
        keys.addAll(parse(child));
        return keys;
    }

    static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    // Values as the tree keeps them: maps of strings, lists as maps by index, whole numbers as Long.
    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Object e : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                Object v = normalize(entry.getValue());
                if (v != null) {
                    map.put(String.valueOf(entry.getKey()), v);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List || value instanceof Object[]) {
            List list = value instanceof List ? (List) value : Arrays.asList((Object[]) value);
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                Object v = normalize(list.get(i));
                if (v != null) {
                    map.put(String.valueOf(i), v);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
            return ((Double) value).longValue();
        }
        // Any other object is stored as it is, where Firebase would map a bean's getters and
        // fields to children or reject it.
        return value;
    }

    // A deep copy as readers get it: a map whose keys are 0..n-1 comes back as a list.
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = (Map<String, Object>) value;
        boolean list = !map.isEmpty();
        // Needs keys exactly 0..n-1; Firebase also gives a list, with null gaps, when over half
        // the indexes up to the largest are present, e.g. keys 0, 1 and 3.
        for (int i = 0; list && i < map.size(); i++) {
            list = map.containsKey(String.valueOf(i));
        }
        if (list) {
            ArrayList<Object> out = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                out.add(copy(map.get(String.valueOf(i))));
            }
            return out;
        }
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
