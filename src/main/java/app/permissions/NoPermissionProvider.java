/*
 * Permission provider over the default permission array with no rationale dialog; request always
 * returns false and permission results are ignored.
 */
package app.permissions;

import app.config.PermissionArrays;

public final class NoPermissionProvider extends ObservableSet {
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
    }

    @Override
    public final boolean request() {
        return false;
    }

    public NoPermissionProvider() {
        super(PermissionArrays.DEFAULT, null);
    }
}
