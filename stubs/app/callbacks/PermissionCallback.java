// Stands in for the permission helper library's result callback (not served).
package app.callbacks;

public interface PermissionCallback {
    void onGranted(boolean alreadyGranted);

    void onDenied();
}
