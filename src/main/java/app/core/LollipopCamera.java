/*
 * Wraps one front-facing camera2 device for preview capture. findFrontCamera builds an instance
 * for the first front lens that reports focal lengths. open stores the requested height and
 * listener and asks CameraManager to open the device. configure, which reads the requestedHeight
 * that open sets, derives the preview size, FPS range, output format and zoom limits.
 * createSession sends a capture session to a Surface built from surfaceTexture once both it and
 * cameraDevice are set. Failures in open, session creation and close reach errorListener as
 * CameraException values, while configure throws CameraError.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.google.android.exoplayer2.drm.c_2;

import sorting.EventComparator;
import androidx.core.content.ContextCompat;
import app.callback.Position;
import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LollipopCamera implements ImageReader.OnImageAvailableListener {
    public final Context context;
    public final String cameraId;
    public final int sensorOrientation;

    public int requestedHeight;
    /**
     * previewSize, fpsRange, outputFormat, maxZoom and activeArraySize are filled by configure and
     * stay unset until it succeeds; getMaxFps reads fpsRange.
     */
    public Position previewSize;
    public Range fpsRange;
    public int outputFormat;
    public float maxZoom;
    public Rect activeArraySize;

    public CameraDevice cameraDevice = null;
    public CaptureRequest.Builder requestBuilder;
    public CameraCaptureSession captureSession;
    public Surface surface;
    public CameraStateListener errorListener;
    public SurfaceTexture surfaceTexture;
    public float zoom = 1f;
    // YV12
    public final int[] preferredFormats = {842094169};

    public LollipopCamera(Context context, String cameraId, int sensorOrientation) {
        this.context = context;
        this.cameraId = cameraId;
        this.sensorOrientation = sensorOrientation;
    }

    /**
     * Returns null when no front lens qualifies, or when any camera query throws, in which case
     * the failure is logged.
     */
    public static LollipopCamera findFrontCamera(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer type = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A front lens that does not report available focal lengths is skipped.
                if (type != null && type == CameraCharacteristics.LENS_FACING_FRONT
                        && characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                    int orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    return new LollipopCamera(context, cameraId, orientation);
                }
            }
        } catch (Exception ex) {
            Log.e("SP_CameraLollipop", "Failed to open camera", ex);
        }
        return null;
    }

    /**
     * Returns null for a null map or when no filtered size is short enough. Otherwise it returns
     * the first size, in EventComparator(14) order, whose height is at most requestedHeight; with
     * 720, a 1920x1080 size is passed over.
     */
    public static Position chooseSize(StreamConfigurationMap configurationMap, int requestedHeight) {
        if (configurationMap == null) {
            return null;
        }
        List<Size> sizes = Arrays.asList(configurationMap.getOutputSizes(SurfaceTexture.class));
        List allSizes = CollectionUtils.filter(sizes, new c_2(8));
        Collections.sort(allSizes, new EventComparator(14));
        for (Size candidate : (List<Size>) allSizes) {
            if (candidate.getHeight() <= requestedHeight) {
                return new Position(candidate.getWidth(), candidate.getHeight());
            }
        }
        return null;
    }

    public final void configure() throws CameraError {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            // With requestedHeight still 0, as before any call to open, no real size has a height
            // that low, so configure fails here.
            previewSize = chooseSize(configurationMap, requestedHeight);
            if (previewSize == null) {
                throw new CameraError("No valid image size found");
            }

            List<Range<Integer>> fpsRanges = Arrays.asList(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
            List validRanges = CollectionUtils.filter(fpsRanges, new c_2(7));
            Range fpsRange = null;
            if (!validRanges.isEmpty()) {
                // The first range after sorting the filtered ranges with EventComparator(13)
                // becomes fpsRange. An empty filter result leaves it null and fails configure.
                Collections.sort(validRanges, new EventComparator(13));
                fpsRange = (Range) validRanges.get(0);
            }
            this.fpsRange = fpsRange;
            if (fpsRange == null) {
                throw new CameraError("No valid FPS found");
            }

            // Configure image format
            int currentOutput = 0;
            int[] allOutputs = configurationMap.getOutputFormats();
            // Preferred formats are tried in array order, and the first one the stream map lists
            // wins; if none is listed, outputFormat stays 0.
            for (int format : preferredFormats) {
                for (int available : allOutputs) {
                    if (available == format) {
                        currentOutput = available;
                        break;
                    }
                }
                if (currentOutput > 0) {
                    break;
                }
            }
            outputFormat = currentOutput;

            // Detect zoom limits
            this.maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        } catch (Exception ex) {
            // This also catches the CameraErrors thrown above and rethrows a new CameraError whose
            // message is the caught exception's toString().
            throw new CameraError(ex.toString());
        }
    }

    public final synchronized void release() {
    }

    /**
     * Stops and aborts repeating captures before closing the session, detaches the surface from
     * the request builder, then closes the device and drops the reference. Any exception in these
     * steps goes to errorListener as CameraException(5).
     */
    public final void close() {
        try {
            if (captureSession != null) {
                captureSession.stopRepeating();
                captureSession.abortCaptures();
                captureSession.close();
            }
            if (requestBuilder != null) {
                requestBuilder.removeTarget(surface);
            }
            cameraDevice.close();
            cameraDevice = null;
        } catch (Exception ex) {
            if (errorListener != null) {
                errorListener.onError(this, new CameraException(5));
            }
        }
    }

    public final int getMaxFps() {
        return (Integer) fpsRange.getUpper();
    }

    // Open camera
    public final void open(int requestedHeight, CameraStateListener listener) {
        Context context = this.context;
        // A non-positive height falls back to 720: open(0, l) stores 720, while open(480, l)
        // stores 480.
        this.requestedHeight = requestedHeight <= 0 ? 720 : requestedHeight;
        errorListener = listener;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            // Without the CAMERA permission nothing is opened and the listener hears nothing. With
            // it, openCamera's null handler puts device callbacks on the calling thread's looper.
            boolean hasCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (hasCamera) {
                manager.openCamera(cameraId, new CameraDeviceCallback(this), null);
            }
        } catch (SecurityException ex) {
            Log.e("SP_CameraLollipop", "Failed to acquire camera (permission)", ex);
            if (errorListener != null) {
                errorListener.onError(this, new CameraException(0));
            }
        } catch (CameraAccessException ex) {
            Log.e("SP_CameraLollipop", "Failed to acquire camera (access)", ex);
            if (errorListener != null) {
                errorListener.onError(this, new CameraException(2));
            }
        }
    }

    public final void createSession() {
        // Does nothing until both the device and the texture are present.
        if (cameraDevice != null && surfaceTexture != null) {
            ArrayList<Surface> outputs = new ArrayList<>();
            surface = new Surface(surfaceTexture);
            outputs.add(surface);
            try {
                cameraDevice.createCaptureSession(outputs, new CaptureSessionCallback(this), null);
            } catch (Exception ex) {
                // On failure the session, surface and builder are cleared before the listener is
                // told, so no half-built state is left behind.
                captureSession = null;
                surface = null;
                requestBuilder = null;
                release();
                if (errorListener != null) {
                    errorListener.onError(this, new CameraException(4));
                }
            }
        }
    }

    @Override
    public final synchronized void onImageAvailable(ImageReader imageReader) {
        // Each available image is acquired and closed at once, which discards the frame and
        // returns its buffer to the reader.
        Image image = imageReader.acquireNextImage();
        if (image != null) {
            image.close();
        }
    }
}
