package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.PermissionUtils;
import app.core.CellListener;
import app.locationconfig.Options;

/**
 * Base of the app's activities that use the device location: asks for the location permission
 * (showing the rationale of createPermissionConfig first), then takes the last known fix and
 * follows updates from the enabled providers until the activity ends.
 */
public abstract class CoreActivity extends AppCompatActivity implements LocationListener {
    public static final int LOCATION_PERMISSION_REQUEST = 4;
    private static final long UPDATE_INTERVAL_MS = 60000L;
    private static final float UPDATE_DISTANCE_M = 50f;

    /** The latest fix, null until one arrives. */
    public Location location;
    private boolean updating;

    /**
     * The permission request's rationale and the location sources to use.
     */
    public abstract Options createPermissionConfig();

    public void startLocationUpdates() {
        if (!hasLocationPermission()) {
            Options options = createPermissionConfig();
            Object provider = options != null && options.permissions != null ? options.permissions.dialogProvider : null;
            if (provider instanceof CellListener) {
                ((CellListener) provider).show(this, this::requestLocationPermission);
            } else {
                requestLocationPermission();
            }
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String name : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(name);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            onLocationChanged(best);
        }
        if (!updating) {
            for (String name : manager.getProviders(true)) {
                manager.requestLocationUpdates(name, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, this);
            }
            updating = true;
        }
    }

    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        PermissionUtils.setRequesting(true);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            PermissionUtils.setRequesting(false);
        }
        if (requestCode == LOCATION_PERMISSION_REQUEST && hasLocationPermission()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    /**
     * The default back behaviour, for subclasses that handle back themselves first.
     */
    public void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (updating) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            updating = false;
        }
        super.onDestroy();
    }
}
