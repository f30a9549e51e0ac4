/*
 * Ties the web-login camera to the preview surface's lifetime: creation marks the surface ready on
 * the activity and asks it to start the camera, and destruction stops the camera source only if it
 * is running.
 */
package app.login;

import android.view.SurfaceHolder;

import com.lanvalio.login.WebLoginActivity;

/** Starts the camera once the preview surface exists and stops it when the surface goes away. */
public final class CameraSurfaceCallback implements SurfaceHolder.Callback
{
    public final WebLoginActivity activity;

    public CameraSurfaceCallback(WebLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        WebLoginActivity loginActivity = activity;
        loginActivity.surfaceReady = true;
        loginActivity.startCamera();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        WebLoginActivity loginActivity = activity;
        // The running flag guards stop, and clearing it keeps the activity's flag in line with the
        // stopped source.
        if (loginActivity.cameraRunning)
        {
            loginActivity.cameraSource.stop();
            loginActivity.cameraRunning = false;
        }
    }
}
