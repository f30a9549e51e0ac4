/*
 * Forwards camera2 device state changes to a LollipopCamera, keeping its cameraDevice field in
 * step and notifying its errorListener when one is set. Opening stores the device and calls
 * configure. Closing or disconnecting clears the field. Errors close the device and are turned
 * into CameraError messages. Every listener call is skipped while errorListener is null.
 */
package app.core;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    public final LollipopCamera camera;

    public CameraDeviceCallback(LollipopCamera lollipopCamera) {
        this.camera = lollipopCamera;
    }

    @Override
    public final void onClosed(CameraDevice cameraDevice) {
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.cameraDevice = null;
        CameraStateListener cameraStateListener = lollipopCamera.errorListener;
        if (cameraStateListener != null) {
            cameraStateListener.onClosed(lollipopCamera);
        }
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        LollipopCamera lollipopCamera = this.camera;
        // The passed device is closed explicitly on disconnect; the field may not be set yet.
        cameraDevice.close();
        lollipopCamera.cameraDevice = null;
        CameraStateListener cameraStateListener = lollipopCamera.errorListener;
        if (cameraStateListener != null) {
            cameraStateListener.onClosed(lollipopCamera);
        }
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        // The device argument is checked for null before it is closed; the field is cleared either
        // way.
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.cameraDevice = null;
        if (lollipopCamera.errorListener != null) {
            // Maps the CameraDevice.StateCallback error codes
            CameraError cameraError;
            switch (error) {
                // Platform code 1 (camera in use) becomes kind 2 and code 2 (max cameras in use)
                // becomes 6. Code 3 (camera disabled) becomes 0, which CameraException renders as
                // "Camera disabled". Code 4 (device error) becomes 1 and code 5 (service error)
                // becomes 3. Any other code gets a plain "Unknown camera error".
                case 1:
                    cameraError = new CameraException(2);
                    break;
                case 2:
                    cameraError = new CameraException(6);
                    break;
                case 3:
                    cameraError = new CameraException(0);
                    break;
                case 4:
                    cameraError = new CameraException(1);
                    break;
                case 5:
                    cameraError = new CameraException(3);
                    break;
                default:
                    cameraError = new CameraError("Unknown camera error");
            }
            lollipopCamera.errorListener.onError(lollipopCamera, cameraError);
        }
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.cameraDevice = cameraDevice;
        try {
            // configure runs with the new device already stored in the field.
            lollipopCamera.configure();
        } catch (Exception exception) {
            CameraStateListener cameraStateListener = lollipopCamera.errorListener;
            if (cameraStateListener != null) {
                cameraStateListener.onError(lollipopCamera, new CameraError(exception.toString()));
            }
        }
        // onOpened is still sent after a failed configure, so a listener can receive onError
        // followed by onOpened for the same open.
        CameraStateListener cameraStateListener2 = lollipopCamera.errorListener;
        if (cameraStateListener2 != null) {
            cameraStateListener2.onOpened(lollipopCamera);
        }
    }
}
