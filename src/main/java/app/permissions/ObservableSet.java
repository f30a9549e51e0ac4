/*
 * Base for permission providers: holds the permissions to ask for, an optional rationale dialog,
 * and weak references to the host context holder and the result callback. Subclasses implement
 * request and the result handler, and the getters reach the activity, context, fragment and
 * callback through the weak references, so the provider does not keep them alive.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.callbacks.PermissionCallback;
import app.context.ContextProcessor;
import app.dialogs.RationaleDialog;

public abstract class ObservableSet {
    public final RationaleDialog dialog;
    public final String[] permissions;

    /**
     * Must be assigned before any getter runs; the getters return null once the referenced holder
     * has been collected.
     */
    public WeakReference<ContextProcessor> host;
    public WeakReference<PermissionCallback> callback;

    public ObservableSet(String[] permissions, RationaleDialog dialog) {
        // A null or empty array is rejected, so subclasses can rely on at least one permission.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalStateException("You cannot create PermissionProvider without any permission required.");
        }
        this.permissions = permissions;
        this.dialog = dialog;
    }

    public final Activity getActivity() {
        if (this.host.get() == null) {
            return null;
        }
        return this.host.get().findActivity();
    }

    public final Context getContext() {
        if (this.host.get() == null) {
            return null;
        }
        return this.host.get().context;
    }

    public final Fragment getFragment() {
        if (this.host.get() == null) {
            return null;
        }
        // The cast requires the fragment reference to hold an androidx Fragment or nothing.
        return (Fragment) this.host.get().fragmentRef.get();
    }

    public final PermissionCallback getCallback() {
        return this.callback.get();
    }

    public abstract void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults);

    public abstract boolean request();
}
