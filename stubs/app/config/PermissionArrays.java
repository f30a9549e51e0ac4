// Stands in for the permission helper library's permission lists (not served).
package app.config;

public final class PermissionArrays {
    // A permission every app holds, for providers that need no other.
    public static final String[] DEFAULT = {"android.permission.INTERNET"};

    private PermissionArrays() {
    }
}
