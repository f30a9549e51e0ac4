/*
 * Checked exception with a plain message; camera listeners receive this type in onError.
 */
package app.core;

public class CameraError extends Exception {
    public CameraError(String str) {
        super(str);
    }
}
