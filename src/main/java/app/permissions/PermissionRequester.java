/*
 * Asks the system for the stored permissions, first showing the rationale dialog when Android says
 * an explanation is due. request checks each permission, then either shows the dialog, whose
 * accept or decline comes back through the RationaleListener methods, or calls requestPermissions
 * directly. The system's answer arrives through onRequestPermissionsResult, which turns it into
 * onGranted or onDenied on the weakly held callback.
 */
package app.permissions;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.dialogs.RationaleDialog;
import app.media.MediaHelper;
import app.rationale.RationaleListener;

public final class PermissionRequester extends ObservableSet implements RationaleListener {
    // Request code used for every permission request made here
    private static final int REQUEST_CODE = 23;

    public MediaHelper helper;

    @Override // app.rationale.RationaleListener
    public final void onRationaleAccepted() {
        requestPermissions();
    }

    @Override // app.rationale.RationaleListener
    public final void onRationaleDeclined() {
        if (getCallback() != null) {
            getCallback().onDenied();
        }
    }

    @Override // app.permissions.ObservableSet
    public final void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // Results carrying any other request code are ignored.
        if (requestCode == REQUEST_CODE) {
            int length = requestedPermissions.length;
            // An empty result array counts as denied; otherwise any entry not equal to 0
            // (PackageManager.PERMISSION_GRANTED) marks the whole set denied, e.g. results [0, -1]
            // give onDenied.
            boolean denied = grantResults.length == 0;
            for (int index = 0; index < length; index++) {
                if (grantResults[index] != 0) {
                    denied = true;
                }
            }
            if (denied) {
                if (getCallback() != null) {
                    getCallback().onDenied();
                }
            } else if (getCallback() != null) {
                getCallback().onGranted(false);
            }
        }
    }

    public final MediaHelper getHelper() {
        if (this.helper == null) {
            this.helper = new MediaHelper();
        }
        return this.helper;
    }

    @Override // app.permissions.ObservableSet
    public final boolean request() {
        // Without a live activity nothing can be shown or asked, so false tells the caller no
        // request was started.
        if (getActivity() == null) {
            return false;
        }
        String[] requested = this.permissions;
        int length = requested.length;
        int index = 0;
        boolean showDialog = false;
        boolean showRationale = false;
        while (index < length) {
            String permission = requested[index];
            // Once one permission needs a rationale the rest are not queried; a fragment host is
            // asked before the activity.
            if (!showRationale) {
                if (getFragment() != null) {
                    getHelper();
                    showRationale = getFragment().shouldShowRequestPermissionRationale(permission);
                } else if (getActivity() != null) {
                    getHelper();
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                }
            }
            index++;
        }
        RationaleDialog rationaleDialog = this.dialog;
        // The dialog is shown only when a rationale is due, the activity is still alive and a
        // dialog was supplied; otherwise the request goes straight out.
        if ((showRationale && getActivity() != null) && rationaleDialog != null) {
            showDialog = true;
        }
        if (showDialog) {
            // Set weakly before showing so the dialog's buttons route back to onRationaleAccepted
            // or onRationaleDeclined without keeping this requester alive.
            rationaleDialog.listener = new WeakReference<>(this);
            rationaleDialog.create(getActivity()).show();
        } else {
            requestPermissions();
        }
        return true;
    }

    public final void requestPermissions() {
        Fragment fragment = getFragment();
        String[] requested = this.permissions;
        // A fragment host is preferred so the result is delivered to that fragment; with neither
        // fragment nor activity left, the callback is told the request was denied.
        if (fragment != null) {
            getHelper();
            getFragment().requestPermissions(requested, REQUEST_CODE);
        } else if (getActivity() != null) {
            getHelper();
            ActivityCompat.requestPermissions(getActivity(), requested, REQUEST_CODE);
        } else if (getCallback() != null) {
            getCallback().onDenied();
        }
    }

    public PermissionRequester(String[] permissions, RationaleDialog dialog) {
        super(permissions, dialog);
    }
}
