/*
 * Keeps one process-wide flag that says a permission request is showing.
 */
package app.common;

/**
 * Whether a permission request is on screen: CoreActivity marks its location request here, and
 * location updates are not started again until the user has answered it.
 */
public final class PermissionUtils {
    /**
     * Static, so it holds until setRequesting(false) is called.
     */
    private static boolean requesting;

    public static boolean isBusy() {
        return requesting;
    }

    public static void setRequesting(boolean value) {
        requesting = value;
    }
}
