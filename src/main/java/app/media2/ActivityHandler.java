/*
 * Handles frame-available messages for the recording activity. Each message latches the newest
 * camera image into the SurfaceTexture and draws it with optional overlays onto the preview EGL
 * surface. It then hands the same timestamp to the encoder session and video encoder renderers
 * when they exist. Messages with any other what value are ignored. The activity is reached through
 * a weak reference, and any exception during a frame is swallowed so that later frames still run.
 */
package app.media2;

import app.callback.Position;
import android.graphics.SurfaceTexture;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.gl.DrawTarget;
import app.gl.EglSurface;
import app.gl.OverlayDrawable;
import app.render.Analytics;

public final class ActivityHandler extends Handler {
    public final VideoRecordActivity owner;
    /**
     * Once the activity is collected, get() returns null and the message is dropped quietly.
     */
    public final WeakReference<VideoRecordActivity> activityRef;

    public ActivityHandler(VideoRecordActivity videoRecordActivity, VideoRecordActivity videoRecordActivity2) {
        super();
        this.owner = videoRecordActivity;
        this.activityRef = new WeakReference<>(videoRecordActivity2);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != this.owner.MSG_FRAME_AVAILABLE) {
            return;
        }
        VideoRecordActivity videoRecordActivity = this.activityRef.get();
        if (videoRecordActivity == null) {
            return;
        }
        // A null previewSurface or camera serves as the shutdown signal; the frame is then only
        // logged and nothing is drawn.
        if (videoRecordActivity.previewSurface != null && videoRecordActivity.camera != null) {
            // One timestamp, taken before any work, is shared by the preview presentation time and
            // both encoders, so every output tags the frame alike.
            long nanoTime = System.nanoTime();
            try {
                SurfaceTexture surfaceTexture = videoRecordActivity.surfaceTexture;
                // updateTexImage must come before any drawing so that the external texture holds
                // this frame rather than the previous one.
                surfaceTexture.updateTexImage();
                if (videoRecordActivity.eglSurface != null) {
                    int width = videoRecordActivity.getBinding().cameraView.getWidth();
                    int height = videoRecordActivity.getBinding().cameraView.getHeight();
                    EglSurface eglSurface = videoRecordActivity.eglSurface;
                    // The preview surface has to be current before glViewport and the draws, since
                    // GL calls act on the current context and surface.
                    eglSurface.makeCurrent();
                    GLES20.glViewport(0, 0, width, height);
                    Analytics analytics = videoRecordActivity.analytics;
                    if (analytics != null) {
                        analytics.renderFrame(videoRecordActivity.oesTextureId, videoRecordActivity.texMatrix);
                    }
                    // The overlays are drawn after the camera image so they land on top of it, the
                    // watermark first and the second logo over it.
                    Boolean logoBurnedIn = videoRecordActivity.logoBurnedIn;
                    if (logoBurnedIn.booleanValue()) {
                        OverlayDrawable watermarkOverlay = videoRecordActivity.watermarkOverlay;
                        if (watermarkOverlay != null) {
                            watermarkOverlay.draw(videoRecordActivity.texture2dProgram, DrawTarget.FULL_SCREEN);
                        }
                    }
                    Boolean seLogoEnabled = videoRecordActivity.seLogoEnabled;
                    if (seLogoEnabled.booleanValue()) {
                        OverlayDrawable seLogoOverlay = videoRecordActivity.seLogoOverlay;
                        if (seLogoOverlay != null) {
                            seLogoOverlay.draw(videoRecordActivity.texture2dProgram, DrawTarget.FULL_SCREEN);
                        }
                    }
                    EglSurface eglSurface2 = videoRecordActivity.eglSurface;
                    EGLSurface surface = eglSurface2.surface;
                    // The presentation time is set before swapBuffers because it applies to the
                    // buffer that the following swap queues.
                    EGLExt.eglPresentationTimeANDROID((EGLDisplay) eglSurface2.eglCore.display, surface, nanoTime);
                    EglSurface eglSurface3 = videoRecordActivity.eglSurface;
                    eglSurface3.swapBuffers();
                }
                if (videoRecordActivity.encoderSession != null) {
                    Position frameSize = videoRecordActivity.frameSize;
                    if (frameSize != null) {
                        // Each encoder renderer receives its own new Position built from frameSize
                        // rather than the frameSize object itself.
                        videoRecordActivity.renderEncoderFrame(videoRecordActivity.encoderSession, new Position(frameSize.a, frameSize.b), nanoTime);
                    }
                }
                if (videoRecordActivity.videoEncoder != null) {
                    Position frameSize2 = videoRecordActivity.frameSize;
                    if (frameSize2 != null) {
                        videoRecordActivity.renderVideoFrame(videoRecordActivity.videoEncoder, new Position(frameSize2.a, frameSize2.b), nanoTime);
                    }
                }
            } catch (Exception unused) {
                // a failed frame is skipped
            }
        } else {
            Log.d(videoRecordActivity.logTag, "Skipping drawFrame after shutdown");
        }
    }
}
