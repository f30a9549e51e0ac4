package app.media2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.lanvalio.LocalServer;
import com.lanvalio.recorder.LandscapeVideoRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// The recorder as the camera options sheet starts it (the options in a parameter file): the record
// button first asks for the camera and the microphone; once they are granted it opens the back
// camera for the event and shows the loading view while the camera starts.
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        LocalServer.signIn("u1");
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.2f});
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void recordAsksForCameraAndMicrophoneThenOpensTheCameraForTheEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File options = File.createTempFile("recorder", null);
        Files.write(options.toPath(), "{\"eventKey\":\"e1\",\"orientation\":\"landscape\",\"bufferDuration\":30,\"videoProfileKey\":\"h264_1080\"}"
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, LandscapeVideoRecorderActivity.class).putExtra("parameterFilePath", options.getPath());
        LandscapeVideoRecorderActivity activity = Robolectric.buildActivity(LandscapeVideoRecorderActivity.class, intent)
                .setup().get();
        assertEquals("e1", activity.ownerKey);
        // the sheet's launch options: the ring buffer's length and the chosen profile's bitrate
        assertEquals(30, activity.bufferSeconds);
        assertEquals(4500000, activity.getHighlightBitrate());

        activity.getBinding().createButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertNull(activity.camera);
        assertTrue(activity.getBinding().createButton.isEnabled());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(7, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("0", activity.camera.cameraId);
        assertEquals(View.VISIBLE, activity.getBinding().loadingView.getVisibility());
        assertFalse(activity.getBinding().createButton.isEnabled());
    }
}
