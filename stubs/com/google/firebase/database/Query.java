// Stands in for Firebase Realtime Database (not served): a location of the in-memory tree that listeners watch.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(getRef(), db.read(path));
        FirebaseDatabase.deliver(Collections.singletonList(() -> listener.onDataChange(snapshot)));
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Object listener) {
        Object now;
        synchronized (db) {
            db.registrations.add(new FirebaseDatabase.Registration(path, listener));
            now = db.read(path);
        }
        // a new listener hears the present data first, as if it had all just arrived
        List<Runnable> events = listener instanceof ValueEventListener
                ? Collections.singletonList(() -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(getRef(), now)))
                : changes(getRef(), listener, null, now);
        FirebaseDatabase.deliver(events);
    }

    private void unregister(Object listener) {
        synchronized (db) {
            for (int i = 0; i < db.registrations.size(); i++) {
                FirebaseDatabase.Registration r = db.registrations.get(i);
                if (r.listener == listener && r.path.equals(path)) {
                    db.registrations.remove(i);
                    return;
                }
            }
        }
    }

    // The events a listener at ref hears when its data goes from before to after.
    static List<Runnable> changes(DatabaseReference ref, Object listener, Object before, Object after) {
        List<Runnable> events = new ArrayList<>();
        if (listener instanceof ValueEventListener) {
            if (!Objects.equals(before, after)) {
                DataSnapshot snapshot = new DataSnapshot(ref, after);
                events.add(() -> ((ValueEventListener) listener).onDataChange(snapshot));
            }
            return events;
        }
        ChildEventListener child = (ChildEventListener) listener;
        Map<String, Object> old = DataSnapshot.children(before);
        Map<String, Object> now = DataSnapshot.children(after);
        String previous = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
            String prev = previous;
            if (!old.containsKey(e.getKey())) {
                events.add(() -> child.onChildAdded(snapshot, prev));
            } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                events.add(() -> child.onChildChanged(snapshot, prev));
            }
            previous = e.getKey();
        }
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                events.add(() -> child.onChildRemoved(snapshot));
            }
        }
        return events;
    }

    static Map<String, Object> sorted(Map<String, Object> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys are sorted as plain strings, so "10" comes before "2" in this stub; Firebase
        // instead puts keys that parse as 32-bit integers first, in numeric order, and then the
        // other keys as strings.
        Collections.sort(keys);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, map.get(k));
        }
        return out;
    }
}
