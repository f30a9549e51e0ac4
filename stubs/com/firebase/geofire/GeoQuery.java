// Stands in for GeoFire (not served): watches the stored locations and reports the keys within a circle.
package com.firebase.geofire;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoQuery implements ValueEventListener {
    private final GeoFire geoFire;
    private GeoLocation center;
    private double radius;
    private final List<GeoQueryEventListener> listeners = new ArrayList<>();
    private final Map<String, GeoLocation> inside = new HashMap<>();
    private Map<String, GeoLocation> stored = new HashMap<>();
    private boolean watching;

    GeoQuery(GeoFire geoFire, GeoLocation center, double radius) {
        this.geoFire = geoFire;
        this.center = center;
        this.radius = radius;
    }

    /**
     * A listener added twice is kept twice here, while GeoFire throws IllegalArgumentException. A
     * listener added late never gets onGeoQueryReady here, while GeoFire sends it one once the
     * query is ready.
     */
    public synchronized void addGeoQueryEventListener(GeoQueryEventListener listener) {
        listeners.add(listener);
        for (Map.Entry<String, GeoLocation> e : inside.entrySet()) {
            listener.onKeyEntered(e.getKey(), e.getValue());
        }
        if (!watching) {
            watching = true;
            geoFire.ref.addValueEventListener(this);
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
        inside.clear();
        if (watching) {
            watching = false;
            geoFire.ref.removeEventListener(this);
        }
    }

    public GeoLocation getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public synchronized void setCenter(GeoLocation center) {
        this.center = center;
        update();
    }

    public synchronized void setRadius(double radius) {
        this.radius = radius;
        update();
    }

    @Override
    public synchronized void onDataChange(DataSnapshot snapshot) {
        Map<String, GeoLocation> read = new HashMap<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            Object l = child.child("l").getValue();
            if (l instanceof List && ((List) l).size() == 2) {
                List pair = (List) l;
                read.put(child.getKey(), new GeoLocation(((Number) pair.get(0)).doubleValue(), ((Number) pair.get(1)).doubleValue()));
            }
        }
        stored = read;
        update();
        // Ready is raised after every change to the stored data, while GeoFire raises it only once
        // each load has finished.
        for (GeoQueryEventListener listener : new ArrayList<>(listeners)) {
            listener.onGeoQueryReady();
        }
    }

    @Override
    public synchronized void onCancelled(DatabaseError error) {
        for (GeoQueryEventListener listener : new ArrayList<>(listeners)) {
            listener.onGeoQueryError(error);
        }
    }

    private void update() {
        List<GeoQueryEventListener> to = new ArrayList<>(listeners);
        for (String key : new ArrayList<>(inside.keySet())) {
            GeoLocation now = stored.get(key);
            if (now == null || now.distanceTo(center) > radius) {
                inside.remove(key);
                for (GeoQueryEventListener l : to) {
                    l.onKeyExited(key);
                }
            } else if (!now.equals(inside.get(key))) {
                inside.put(key, now);
                for (GeoQueryEventListener l : to) {
                    l.onKeyMoved(key, now);
                }
            }
        }
        for (Map.Entry<String, GeoLocation> e : stored.entrySet()) {
            if (!inside.containsKey(e.getKey()) && e.getValue().distanceTo(center) <= radius) {
                inside.put(e.getKey(), e.getValue());
                for (GeoQueryEventListener l : to) {
                    l.onKeyEntered(e.getKey(), e.getValue());
                }
            }
        }
    }
}
