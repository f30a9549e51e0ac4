/*
 * Reacts to capture-session state for a LollipopCamera. Once the session is configured, it stores
 * the session and builds a repeating request aimed at the camera's surface with its target
 * frame-rate range, then reports onConfigured. Any failure in that step is reported as
 * CameraException(4), "Camera start failed". Closing or failing to configure clears the session,
 * surface and request builder, then calls release before notifying the listener.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final LollipopCamera camera;

    public CaptureSessionCallback(LollipopCamera lollipopCamera) {
        this.camera = lollipopCamera;
    }

    @Override
    public final void onClosed(CameraCaptureSession cameraCaptureSession) {
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.captureSession = null;
        lollipopCamera.surface = null;
        lollipopCamera.requestBuilder = null;
        lollipopCamera.release();
        CameraStateListener cameraStateListener = lollipopCamera.errorListener;
        if (cameraStateListener != null) {
            cameraStateListener.onClosed(lollipopCamera);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.captureSession = null;
        lollipopCamera.surface = null;
        lollipopCamera.requestBuilder = null;
        lollipopCamera.release();
        CameraStateListener cameraStateListener = lollipopCamera.errorListener;
        if (cameraStateListener != null) {
            cameraStateListener.onError(lollipopCamera, new CameraException(4));
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        LollipopCamera lollipopCamera = this.camera;
        lollipopCamera.captureSession = cameraCaptureSession;
        try {
            // Template 3 is CameraDevice.TEMPLATE_RECORD. This step needs the cameraDevice that
            // onOpened sets and a non-null surface; otherwise the catch below reports the failure.
            lollipopCamera.requestBuilder = lollipopCamera.cameraDevice.createCaptureRequest(3);
            lollipopCamera.requestBuilder.addTarget(lollipopCamera.surface);
            int format = lollipopCamera.outputFormat;
            lollipopCamera.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, lollipopCamera.fpsRange);
            // No capture callback or handler is passed, so per-frame results are not observed.
            lollipopCamera.captureSession.setRepeatingRequest(lollipopCamera.requestBuilder.build(), null, null);
            CameraStateListener cameraStateListener = lollipopCamera.errorListener;
            if (cameraStateListener != null) {
                cameraStateListener.onConfigured(lollipopCamera);
            }
        } catch (Exception unused) {
            CameraStateListener cameraStateListener2 = lollipopCamera.errorListener;
            if (cameraStateListener2 != null) {
                cameraStateListener2.onError(lollipopCamera, new CameraException(4));
            }
        }
    }
}
