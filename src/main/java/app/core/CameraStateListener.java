/*
 * Receives LollipopCamera lifecycle events; onClosed can come from either the device closing or
 * the capture session closing.
 */
package app.core;

public interface CameraStateListener {
    void onClosed(LollipopCamera lollipopCamera);

    void onConfigured(LollipopCamera lollipopCamera);

    void onError(LollipopCamera lollipopCamera, CameraError cameraError);

    void onOpened(LollipopCamera lollipopCamera);
}
