/*
 * Handles the button of a location dialog: it dismisses the dialog, then either opens the system
 * location-source settings screen or requests coarse and fine location permissions, depending on
 * showSettings.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanvalio.MainActivity;

import java.util.HashSet;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean showSettings;

    public LocationPermissionListener(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.showSettings = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        HashSet<String> hashSet = MainActivity.eventFieldNames;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        dialogInterface.dismiss();
        if (this.showSettings) {
            mainActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } else {
            // Request code 23 identifies this permission request when the result comes back to
            // MainActivity.
            androidx.core.app.ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 23);
        }
    }
}
