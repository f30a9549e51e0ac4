/*
 * Finishes opening a camera for the activity's preview: once the camera reports it is open, it is
 * tied to the preview texture and a capture session is started. The configured, closed and error
 * callbacks do nothing.
 */
package app.ui2;

import android.graphics.SurfaceTexture;

import app.callback.Position;
import app.core.CameraError;
import app.core.CameraStateListener;
import app.core.LollipopCamera;

import com.lanvalio.CameraActivity;

public final class CameraSurfaceListener implements CameraStateListener {
    public final CameraActivity activity;

    public CameraSurfaceListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigured(LollipopCamera camera) {
    }

    @Override
    public final void onOpened(LollipopCamera camera) {
        // A camera that the screen let go of while it was opening is closed as soon as it opens.
        if (camera != null && camera != activity.camera) {
            camera.close();
            return;
        }
        if (camera != null) {
            // The texture and its buffer size are set from the camera's previewSize before
            // createSession is called.
            SurfaceTexture texture = camera.surfaceTexture = activity.previewTexture;
            Position size = camera.previewSize;
            texture.setDefaultBufferSize(size.a, size.b);
        }
        if (camera != null) {
            camera.createSession();
        }
    }

    @Override
    public final void onClosed(LollipopCamera camera) {
    }

    @Override
    public final void onError(LollipopCamera camera, CameraError error) {
    }
}
