/*
 * Scans a QR code with the camera to sign in on the web. onCreate connects a QR-only
 * BarcodeDetector to BarcodeProcessor, builds a CameraSource with autofocus, and hands the surface
 * to CameraSurfaceCallback. startCamera runs only when surfaceReady is set and the camera is not
 * yet running. The permission result calls it again, and onDestroy releases the camera source.
 */
package com.lanvalio.login;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import app.core.BaseActivity;
import app.login.BarcodeProcessor;
import app.login.CameraSurfaceCallback;

/** Web login by QR code: the camera preview feeds a barcode detector that answers the web page's request. */
public class WebLoginActivity extends BaseActivity {
    public SurfaceView surfaceView;
    public CameraSource cameraSource;
    public boolean surfaceReady = false;
    public boolean cameraRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        BarcodeDetector detector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
        detector.setProcessor(new BarcodeProcessor(this));
        cameraSource = new CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build();
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
    }

    /** Starts the preview once the surface exists; asks for the camera permission first when it is missing. */
    public final void startCamera() {
        // These flags make repeat calls harmless: a call while the camera runs, or one before the
        // surface exists, does nothing.
        if (!surfaceReady || cameraRunning) {
            return;
        }
        if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult checks before it tries again.
            requestPermissions(new String[] { "android.permission.CAMERA" }, 1);
            return;
        }
        try {
            cameraSource.start(surfaceView.getHolder());
            cameraRunning = true;
        } catch (IOException | SecurityException e) {
            Log.e("Lanvalio", "Could not start the camera", e);
            // The flag is left false so a later call can try to start the camera again.
            cameraRunning = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result leaves the preview off.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraSource.release();
    }
}
