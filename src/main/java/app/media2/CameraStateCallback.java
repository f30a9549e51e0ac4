/*
 * Reacts to camera lifecycle events for the recording activity. When the camera opens, it stores
 * the preview size, swapped for portrait, and starts the preview. When the session is configured,
 * it sets the preview view's aspect ratio from that stored size and then runs onReady. Close and
 * error events are only logged.
 */
package app.media2;

import app.callback.Position;

import app.core.CameraError;
import app.core.CameraStateListener;
import app.core.LollipopCamera;

import android.util.Log;

import com.lanvalio.android.R;

import kotlin.jvm.functions.Function0;

public final class CameraStateCallback implements CameraStateListener {
    public final VideoRecordActivity activity;
    public final Function0 onReady;
    /**
     * When true, preview width and height are swapped so the stored size matches a portrait
     * screen.
     */
    public final boolean portrait;

    public CameraStateCallback(VideoRecordActivity activity, boolean portrait, Function0 onReady) {
        this.activity = activity;
        this.portrait = portrait;
        this.onReady = onReady;
    }

    @Override // app.core.CameraStateListener
    public final void onOpened(LollipopCamera cameraDevice) {
        u8.l_2.y(cameraDevice, "cam");
        VideoRecordActivity videoRecordActivity = this.activity;
        // A camera that opens after the screen is gone is closed again, as the screen's close
        // found it still opening.
        if (videoRecordActivity.isDestroyed()) {
            cameraDevice.close();
            return;
        }
        Log.d(videoRecordActivity.logTag, "Camera opened, starting preview");
        try {
            // For example, a preview size of a=1920, b=1080 is stored as 1080 by 1920 in portrait.
            Position position = this.portrait ? new Position(videoRecordActivity.camera.previewSize.b, videoRecordActivity.camera.previewSize.a) : new Position(videoRecordActivity.camera.previewSize.a, videoRecordActivity.camera.previewSize.b);
            videoRecordActivity.previewDimensions = position;
            videoRecordActivity.startCameraPreview();
        } catch (Exception e) {
            // Any failure while building the size or starting the preview becomes an error dialog
            // rather than a crash.
            videoRecordActivity.showErrorDialog(videoRecordActivity.getString(R.string.error), "Failed to start camera");
        }
    }

    @Override // app.core.CameraStateListener
    public final void onClosed(LollipopCamera lollipopCamera) {
        u8.l_2.y(lollipopCamera, "cam");
        Log.d(this.activity.logTag, "Camera closed");
    }

    @Override // app.core.CameraStateListener
    public final void onError(LollipopCamera lollipopCamera, CameraError cameraError) {
        u8.l_2.y(lollipopCamera, "cam");
        Log.e(this.activity.logTag, "Camera error", cameraError);
    }

    @Override // app.core.CameraStateListener
    public final void onConfigured(LollipopCamera lollipopCamera) {
        VideoRecordActivity videoRecordActivity = this.activity;
        Log.d(videoRecordActivity.logTag, "Camera started");
        float f = 1.77f;
        // The ratio is width over height of the stored size, e.g. 1080/1920 = 0.5625 in portrait;
        // a zero height keeps the 1.77 default and avoids dividing by zero.
        if (videoRecordActivity.previewDimensions != null && videoRecordActivity.previewDimensions.b > 0) {
            u8.l_2.v(videoRecordActivity.previewDimensions);
            f = videoRecordActivity.previewDimensions.a;
            u8.l_2.v(videoRecordActivity.previewDimensions);
            f /= videoRecordActivity.previewDimensions.b;
        } else if (videoRecordActivity.previewDimensions == null) {
            // A missing size is replaced by 0 by 0 so later readers find a value; the default
            // ratio still applies.
            videoRecordActivity.previewDimensions = new Position(0, 0);
        }
        videoRecordActivity.getBinding().cameraPreview.setAspectRatio(f);
        System.currentTimeMillis();
        // onReady runs only after the aspect ratio is set, and it runs again on every configured
        // event.
        this.onReady.invoke();
    }
}
