/*
 * Turns pinch gestures into camera zoom. onScaleBegin records the camera's current zoom and resets
 * the running scale. Each onScale multiplies in the gesture's scale factor, clamps the result to
 * 1..maxZoom and applies it as a centred sensor crop in the repeating capture request. Gestures
 * are refused when there is no camera or it cannot zoom beyond 1.
 */
package app.media2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.ScaleGestureDetector;

import app.core.LollipopCamera;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final VideoRecordActivity activity;
    public float pinchScale;
    public float startZoom;

    public PinchZoomListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        u8.l_2.y(detector, "detector");
        LollipopCamera lollipopCamera = this.activity.camera;
        if (lollipopCamera == null || !(lollipopCamera.maxZoom > 1.0f)) {
            return false;
        }
        // The scale builds up from the start of the gesture, so zoom follows the whole pinch, not
        // just the last step.
        this.pinchScale *= detector.getScaleFactor();
        LollipopCamera lollipopCamera2 = this.activity.camera;
        u8.l_2.v(lollipopCamera2);
        // For example, a start zoom of 2, a scale of 1.5 and maxZoom 4 give 3; a scale of 0.3
        // would give 0.6, which is raised to 1.
        float zoom = Math.max(1.0f, Math.min(this.startZoom * this.pinchScale, lollipopCamera2.maxZoom));
        LollipopCamera lollipopCamera3 = this.activity.camera;
        u8.l_2.v(lollipopCamera3);
        if (lollipopCamera3.requestBuilder != null && !(zoom <= 0.0f)) {
            lollipopCamera3.zoom = zoom;
            // Crop the sensor area symmetrically around its centre
            float width = lollipopCamera3.activeArraySize.width();
            // A zoom of 2 keeps the middle half: on a 4000x3000 array the crop runs from 1000,750
            // to 3000,2250.
            float cropFactor = 1.0f - 1.0f / zoom;
            int cropX = (int) (width * cropFactor / 2.0f);
            int cropY = (int) (lollipopCamera3.activeArraySize.height() * cropFactor / 2.0f);
            Rect cropRegion = new Rect(cropX, cropY, lollipopCamera3.activeArraySize.width() - cropX, lollipopCamera3.activeArraySize.height() - cropY);
            lollipopCamera3.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
            try {
                // A failed update is only logged; the camera's zoom field already holds the new
                // value.
                lollipopCamera3.captureSession.setRepeatingRequest(lollipopCamera3.requestBuilder.build(), null, null);
            } catch (Exception e) {
                Log.e("SP_CameraLollipop", "Failed to set zoom", e);
            }
        }
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        u8.l_2.y(detector, "detector");
        LollipopCamera lollipopCamera = this.activity.camera;
        if (lollipopCamera == null || !(lollipopCamera.maxZoom > 1.0f)) {
            return false;
        }
        this.pinchScale = 1.0f;
        u8.l_2.v(lollipopCamera);
        this.startZoom = lollipopCamera.zoom;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        u8.l_2.y(detector, "detector");
    }
}
