// Stands in for GeoFire (not served): locations stored as {"l": [lat, lng]} under a database location, keyed by name.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GeoFire {
    final DatabaseReference ref;

    public GeoFire(DatabaseReference ref) {
        this.ref = ref;
    }

    public DatabaseReference getDatabaseReference() {
        return ref;
    }

    public void setLocation(String key, GeoLocation location) {
        // Writes only "l", while GeoFire also stores a geohash under "g" and sets it as the
        // priority.
        Map<String, Object> value = new HashMap<>();
        value.put("l", Arrays.asList(location.latitude, location.longitude));
        ref.child(key).setValue(value);
    }

    public void removeLocation(String key) {
        ref.child(key).removeValue();
    }

    // The keys within radius kilometres of center.
    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(this, center, radius);
    }
}
