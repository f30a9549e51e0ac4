/*
 * Keeps a location-based event feed in step with the device location, using a GeoFire query over
 * GeoFire/Events. updateLocation builds the query on the first usable location and moves its
 * center on later ones. When permission is missing or the location is null, it tears the query
 * down, clears topics and items, and notifies the listener.
 */
package app.social;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashSet;

import app.billing.AppState;
import app.billing.GeoQueryAdapter;
import app.lifecycle.Database;
import app.geo.Analytics;

public final class GeoEventsFeed extends BaseLoader {
    public LinkedHashSet zones = new LinkedHashSet();
    public final Database zoneFactory;
    /**
     * Null when no query is active; updateLocation uses this to choose between creating and moving
     * the query.
     */
    public Analytics geoQuery;
    public final Context context;

    public GeoEventsFeed(Context context, Database geoZoneFactory) {
        super("Events");
        u8.Intrinsics.y(geoZoneFactory, "geoZoneFactory");
        this.context = context;
        this.zoneFactory = geoZoneFactory;
    }

    public final void updateLocation(Location location) {
        boolean hasLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        Analytics analytics = this.geoQuery;
        // Without fine location permission or a location, listeners are removed and the feed is
        // emptied; the listener gets nulls to signal the reset.
        if (!hasLocationPermission || location == null) {
            if (analytics != null) {
                ((GeoQuery) analytics.query).removeAllListeners();
                this.geoQuery = null;
            }
            synchronized (this) {
                setTopics(this.zones = new LinkedHashSet());
                super.reset();
                Callback2 loaderCallback = this.listener;
                if (loaderCallback != null) {
                    loaderCallback.onLoaded(null, null);
                    return;
                }
                return;
            }
        }
        // On the first usable location, the radius comes from the geofencing remote config value;
        // later calls only move the existing query's center to the new coordinates.
        if (analytics == null) {
            Database database = this.zoneFactory;
            AppState.getRemoteConfig();
            Double d = FirebaseRemoteConfig.getInstance().getDouble("geofencing");
            u8.Intrinsics.v(d);
            double doubleValue = d.doubleValue();
            database.getClass();
            Analytics _geoFire = new Analytics(FirebaseDatabase.getInstance().getReference("GeoFire/Events"), location, doubleValue);
            this.geoQuery = _geoFire;
            GeoEventHandler geoEventHandler2 = new GeoEventHandler(this);
            GeoQuery geoQuery = (GeoQuery) _geoFire.query;
            geoQuery.addGeoQueryEventListener(new GeoQueryAdapter(geoEventHandler2));
            return;
        }
        ((GeoQuery) analytics.query).setCenter(new GeoLocation(location.getLatitude(), location.getLongitude()));
    }
}
