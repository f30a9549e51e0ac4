package app.core;

import android.app.Activity;
import android.content.SharedPreferences;

import callbacks.PermissionCallbacks;
import dialogs.RationaleDialog;
import util.ViewFinder;
import hosts.PermissionHost;
import permissions.PermissionRequester;
import prompts.ObservableSet;

import java.lang.ref.WeakReference;

/**
 * Asks for location permission and reports the outcome through the host's callback.
 */
public final class LocationPermissionRequest extends ObservableSet implements PermissionCallbacks {
    public LocationPermissionRequest(String[] permissions, PermissionHost recorder) {
        super(permissions, recorder);
    }

    @Override
    public final void requestLocationPermission() {
        if (activity() != null) {
            // Request code 23 must match the check in onRequestPermissionsResult.
            PermissionRequester.requestPermissions(activity(), permissions, 23);
        } else if (callback() != null) {
            // Without an activity the request cannot be shown, so it counts as refused.
            callback().onPermissionRefused();
        }
    }

    @Override
    public final void onPermissionDenied() {
        if (callback() != null) {
            callback().onPermissionRefused();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 23) {
            // Every permission must be granted (a result of 0); a single denial refuses the whole
            // request. An empty result array counts as granted.
            boolean granted = true;
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != 0) {
                    granted = false;
                }
            }
            if (granted) {
                if (callback() != null) {
                    callback().onPermissionGranted(false);
                }
            } else if (callback() != null) {
                callback().onPermissionRefused();
            }
        }
    }

    @Override
    public final boolean promptForLocation() {
        Activity activity = activity();
        if (activity == null) return false;
        SharedPreferences sharedPref = ViewFinder.getPreferences(context());
        if (sharedPref.getBoolean("didAskForLocation", false)) {
            return false;
        }
        // The flag is saved before the dialog appears, so the prompt is skipped later even if this
        // one is dismissed.
        ViewFinder.getPreferences(context()).edit().putBoolean("didAskForLocation", true).apply();
        RationaleDialog rationale = this.rationale;
        // A weak reference keeps the dialog from holding this request alive.
        rationale.listener = new WeakReference<>(this);
        rationale.create(activity()).show();
        return true;
    }

}
