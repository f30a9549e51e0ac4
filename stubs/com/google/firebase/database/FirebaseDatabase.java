// Stands in for Firebase Realtime Database (not served): one JSON tree in memory with value and child listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // the tree: nested maps of String keys; leaves are String, Long, Double or Boolean
    final Map<String, Object> root = new HashMap<>();
    final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Path.parse(path));
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(key);
        }
        return Path.copy(node);
    }

    // Writes value (null removes) at path, then tells every listener whose data changed.
    void write(List<String> path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<Registration> affected = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (Registration r : registrations) {
                if (Path.related(r.path, path)) {
                    affected.add(r);
                    before.add(read(r.path));
                }
            }
            // A server-value placeholder map is stored as it is, not replaced by the server's time
            // as Firebase does.
            put(path, Path.normalize(value));
            for (int i = 0; i < affected.size(); i++) {
                Registration r = affected.get(i);
                events.addAll(Query.changes(new DatabaseReference(this, r.path), r.listener, before.get(i), read(r.path)));
            }
        }
        deliver(events);
    }

    private void put(List<String> path, Object value) {
        // A value that is not a map clears the tree instead of being stored at the root; Firebase
        // keeps a leaf there.
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map) value);
            }
            return;
        }
        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new HashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
            // empty parents vanish, as in the real tree
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(last, value);
        }
    }

    // Listeners hear on the main thread, after the call that caused the change returns.
    static void deliver(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            for (Runnable r : events) {
                r.run();
            }
            return;
        }
        Handler handler = new Handler(looper);
        for (Runnable r : events) {
            handler.post(r);
        }
    }
}
