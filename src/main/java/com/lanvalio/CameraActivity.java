/*
 * Ties the camera's lifetime to both the TextureView's surface and the activity's resume state.
 * onSurfaceTextureAvailable stores the texture, picks a camera and opens it. onPause and
 * onSurfaceTextureDestroyed close it. onResume reopens it when a texture is still held but no
 * camera is. closeCamera always sets camera back to null, and that null is what onResume checks.
 */
package com.lanvalio;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvalio.android.R;

import app.core.LollipopCamera;
import app.lifecycle.Database;
import app.ui2.CameraSurfaceListener;

/**
 * Shows the live picture of the first back camera (the front one when there is none) on a
 * full-screen TextureView. The camera opens once the view's texture exists; CameraSurfaceListener
 * then points the camera at previewTexture and starts the session.
 */
public final class CameraActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    public SurfaceTexture previewTexture;
    public LollipopCamera camera;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        TextureView textureView = findViewById(R.id.camera_preview);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // A texture can outlive a pause while the camera was closed in onPause. The surface
        // callback is not called again for a texture that still exists, so it is called here by
        // hand with the view's current size.
        if (this.previewTexture != null && this.camera == null) {
            TextureView textureView = findViewById(R.id.camera_preview);
            onSurfaceTextureAvailable(this.previewTexture, textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    protected final void onPause() {
        closeCamera();
        super.onPause();
    }

    private void closeCamera() {
        // A local copy is closed so that the close and the null reset below act on the same
        // object.
        LollipopCamera lollipopCamera = this.camera;
        if (lollipopCamera != null) {
            lollipopCamera.close();
        }
        // This is reset even when nothing was open, so onResume always sees no camera after a
        // close.
        this.camera = null;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.previewTexture = texture;
        // The first non-null back camera wins. A null array, an empty array or all-null slots fall
        // through to the front camera.
        LollipopCamera[] backCameras = Database.getBackCameras(this);
        LollipopCamera chosen = null;
        if (backCameras != null) {
            for (LollipopCamera candidate : backCameras) {
                // Cameras without focal lengths are left as null slots.
                if (candidate != null) {
                    chosen = candidate;
                    break;
                }
            }
        }
        if (chosen == null) {
            chosen = LollipopCamera.findFrontCamera(this);
        }
        this.camera = chosen;
        // When no camera is found at all, camera stays null and nothing opens. The stored texture
        // then lets the next onResume try again.
        if (chosen != null) {
            // The preview is no taller than the view.
            chosen.open(height, new CameraSurfaceListener(this));
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // The buffer keeps the camera's preview size; the view scales it.
        LollipopCamera lollipopCamera = this.camera;
        // The buffer is resized only once the camera has a preview size. Before that, the texture
        // keeps its current buffer.
        if (lollipopCamera != null && lollipopCamera.previewSize != null) {
            texture.setDefaultBufferSize(lollipopCamera.previewSize.a, lollipopCamera.previewSize.b);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        closeCamera();
        this.previewTexture = null;
        // Returning true tells the TextureView it may release the SurfaceTexture itself. The
        // camera writing into it was already closed above.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Each camera frame lands in the texture the view was given.
        this.previewTexture = texture;
    }
}
