/*
 * Camera failure whose message is chosen by a small integer kind; kinds 1 to 6 each have their own
 * text, and every other value, including 0, gives "Camera disabled".
 */
package app.core;

public final class CameraException extends CameraError {
    public CameraException(int kind) {
        super(messageFor(kind));
    }

    private static String messageFor(int kind) {
        switch (kind) {
            case 1:
                return "Camera error";
            case 2:
                return "Camera in use";
            case 3:
                return "Camera service error";
            case 4:
                return "Camera start failed";
            case 5:
                return "Camera stop failed";
            case 6:
                return "Max camera in use";
            default:
                return "Camera disabled";
        }
    }
}
