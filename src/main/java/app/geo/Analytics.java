package app.geo;

import android.location.Location;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.google.firebase.database.DatabaseReference;

/**
 * A GeoFire query over the locations under ref, centred on a device location, with a radius in
 * kilometres.
 */
public final class Analytics {
    public final GeoFire geoFire;
    public final GeoQuery query;

    public Analytics(DatabaseReference ref, Location location, double radius) {
        this.geoFire = new GeoFire(ref);
        this.query = this.geoFire.queryAtLocation(new GeoLocation(location.getLatitude(), location.getLongitude()), radius);
    }
}
