/*
 * Asks for a set of runtime permissions at most once, remembering the attempt in shared
 * preferences, and shows a rationale dialog before the system prompt. request() sets the
 * preference flag, points the dialog's weak listener at this object and shows the dialog.
 * Accepting the rationale triggers the system request with code 23, and declining reports a
 * denial. The system's answer returns through onRequestPermissionsResult. Every outcome goes to
 * the callback held by the base class, and each report is skipped when that callback is null.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;

import app.rationale.RationaleListener;
import app.dialogs.RationaleDialog;
import util.ViewFinder;
import androidx.core.app.ActivityCompat;
import app.permissions.ObservableSet;

import java.lang.ref.WeakReference;

public final class LocationPermissionRequest extends ObservableSet implements RationaleListener {
    public LocationPermissionRequest(String[] permissions, RationaleDialog recorder) {
        super(permissions, recorder);
    }

    @Override
    public final void onRationaleAccepted() {
        // Without an activity there is nothing to ask from, so accepting counts as a denial.
        if (getActivity() != null) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 23);
        } else if (getCallback() != null) {
            getCallback().onDenied();
        }
    }

    @Override
    public final void onRationaleDeclined() {
        if (getCallback() != null) {
            getCallback().onDenied();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying any other request code belong to someone else and are ignored.
        if (requestCode == 23) {
            // Every permission must be granted (a result of 0); a single denial refuses the whole
            // request. An empty result array counts as refused.
            boolean granted = grantResults.length > 0;
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != 0) {
                    granted = false;
                }
            }
            if (granted) {
                if (getCallback() != null) {
                    getCallback().onGranted(false);
                }
            } else if (getCallback() != null) {
                getCallback().onDenied();
            }
        }
    }

    @Override
    public final boolean request() {
        Activity activity = getActivity();
        // Returns false with no callback at all when there is no activity.
        if (activity == null) return false;
        SharedPreferences sharedPref = ViewFinder.getPreferences(getContext());
        // Once the flag is set, later calls return false without showing anything, so the
        // rationale appears at most once.
        if (sharedPref.getBoolean("didAskForLocation", false)) {
            return false;
        }
        // The flag is written before the dialog is shown, so the prompt is not repeated however
        // the dialog ends.
        ViewFinder.getPreferences(getContext()).edit().putBoolean("didAskForLocation", true).apply();
        RationaleDialog rationale = this.dialog;
        // A weak reference means the dialog does not keep this request alive; the two rationale
        // methods above are reached through it.
        rationale.listener = new WeakReference<>(this);
        rationale.create(getActivity()).show();
        // True only when the rationale dialog was actually shown.
        return true;
    }

}
