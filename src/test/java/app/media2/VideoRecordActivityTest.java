/*
 * Exercises the landscape recorder activity under Robolectric, with two shadow cameras and a stub
 * HTTP server. Each test writes the launch options as JSON to a temporary parameter file and
 * starts the activity through open. It then presses buttons and checks fields on the activity, its
 * binding, its camera object and the requests the server recorded. Permission results and camera
 * open and session callbacks are fed in by hand where the shadows cannot produce them. The
 * streaming tests also register the phone's encoders and a loopback ingest socket, so the live
 * path can run. start must run before every test, because the activity looks up its cameras and
 * the signed-in user u1.
 */
package app.media2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvalio.LocalServer;
import com.lanvalio.android.R;
import com.lanvalio.recorder.LandscapeVideoRecorderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.callback.Position;
import app.core.LollipopCamera;
import camera.PhoneCamera;
import server.AppServer;
import server.Store;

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
        // Camera 0 is registered as the back lens (sensor at 90, focal length 4.2) and camera 1 as
        // the front (270, 2.2). The permission test expects id 0 to be opened for the event, and
        // the switch test expects id 1 after a switch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.2f});
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {2.2f});
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    /** The recorder as the camera options sheet starts it, with its options in a parameter file. */
    private static LandscapeVideoRecorderActivity open(String options) throws Exception {
        // The activity reads the path from the parameterFilePath extra, so the options must be on
        // disk before setup() runs onCreate.
        File file = File.createTempFile("recorder", null);
        Files.write(file.toPath(), options.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapeVideoRecorderActivity.class)
                .putExtra("parameterFilePath", file.getPath());
        return Robolectric.buildActivity(LandscapeVideoRecorderActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void recordAsksForCameraAndMicrophoneThenOpensTheCameraForTheEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the fields given here are set. bufferDuration 30 must reach bufferSeconds, and the
        // profile key must pick the bitrate checked below.
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\",\"orientation\":\"landscape\",\"bufferDuration\":30,\"videoProfileKey\":\"h264_1080\"}");
        assertEquals("e1", activity.ownerKey);
        // the sheet's launch options: the ring buffer's length and the chosen profile's bitrate
        assertEquals(30, activity.bufferSeconds);
        // The profile key h264_1080 must resolve to this bitrate; any change to how the activity
        // maps profile keys to bitrates shows up here.
        assertEquals(4500000, activity.getHighlightBitrate());

        activity.getBinding().createButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks with request code 7, and the same code is fed back below, so its
        // result handler has to match on it.
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // Until the permission result arrives nothing is opened, and the button stays enabled.
        assertNull(activity.camera);
        assertTrue(activity.getBinding().createButton.isEnabled());

        // Robolectric does not call onRequestPermissionsResult by itself, so the grant is set on
        // the application and the callback is invoked by hand with the matching code, permissions
        // and results.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(7, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Camera 0 is the back lens registered in start. The loading view shows, and the button is
        // disabled while the camera starts.
        assertEquals("0", activity.camera.cameraId);
        assertEquals(View.VISIBLE, activity.getBinding().loadingView.getVisibility());
        assertFalse(activity.getBinding().createButton.isEnabled());
    }

    @Test
    public void goingLiveAsksTheServerForTheStreamAndTellsItsRefusal() throws Exception {
        // The server answers 200 but puts a refusal code in the body, so the activity has to read
        // the code, not the HTTP status, to pick the max-live-streams message.
        server.reply("POST /events/e1/live-streams", 200, "{\"code\":\"concurrent_live_stream_count_exceeded\","
                + "\"message\":\"Too many\",\"data\":{\"maxConcurrentLiveStreams\":2}}");
        // Permissions are granted before launch, so the first click goes straight to the stream
        // request instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\",\"publishLive\":true}");
        activity.getBinding().createButton.performClick();
        // The request body must carry publishLive true, taken from the launch options.
        assertTrue(new JSONObject(server.await("POST /events/e1/live-streams")).getBoolean("publishLive"));
        // (the camera's own error dialog, this camera having no stream configuration, may come first)
        LocalServer.until(() -> activity.getBinding().errorLabel.getText().length() > 0);
        // The label must show the app's own string for that refusal code, not the server's "Too
        // many" message.
        assertEquals(activity.getString(R.string.max_live_stream_exceeded), activity.getBinding().errorLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.getBinding().errorLabel.getVisibility());
    }

    @Test
    public void streamNowPublishesTheCameraThroughTheProfilesEncoderAtTheServersIngest() throws Exception {
        // the app has started (no wait view over the screen)
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        Application app = RuntimeEnvironment.getApplication();
        // the phone's camera and encoders
        PhoneCamera.configure(app.getSystemService(CameraManager.class).getCameraCharacteristics("0"));
        PhoneCamera.addEncoders();
        // an ingest that takes the connection (and answers nothing yet)
        try (ServerSocket ingest = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The stream URL points at the ingest socket's port, so the RTMP connection made by
            // the activity lands on this machine.
            server.reply("POST /events/e1/live-streams", 200, "{\"liveStreamURL\":\"rtmp://127.0.0.1:"
                    + ingest.getLocalPort() + "/live/s1\",\"selectedUserID\":\"u1\"}");
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\",\"publishLive\":true,"
                    + "\"videoProfile\":{\"codec\":\"h264\",\"width\":1920,\"height\":1080}}");
            activity.getBinding().createButton.performClick();
            // The stream is built after the server's reply comes back, off the test thread, so the
            // test polls instead of asserting at once.
            LocalServer.until(() -> activity.liveStream != null);
            assertTrue(activity.liveStream instanceof RtmpStreamer);
            MediaEncoder encoder = activity.mediaEncoder;
            // The camera's frames must reach the stream's encoder, so the recorder's mediaEncoder
            // and the live videoEncoder have to be one object.
            assertSame("the camera's frames go to the stream's encoder", encoder, activity.videoEncoder);
            // Width and height come from the videoProfile in the options, 1920x1080, not from the
            // camera.
            assertEquals(1920, encoder.width);
            assertEquals(1080, encoder.height);
            assertTrue(encoder.videoEncoder.running && encoder.audioEncoder.running);
            assertNull("the camera started", ShadowDialog.getLatestDialog());
            // The button shows the live_now text once the stream is running; polling covers the
            // delay before the activity sets it.
            LocalServer.until(() -> activity.getString(R.string.live_now).contentEquals(activity.getBinding().createButton.getText()));
            assertEquals(activity.getString(R.string.live_now), activity.getBinding().createButton.getText().toString());
            // a second tap while live starts nothing new: no second stream is asked for
            tap(activity.getBinding().createButton);
            LocalServer.settle();
            // Exactly one request to the stream endpoint shows the second tap did not start
            // another stream.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST /events/e1/live-streams")).count());
        }
    }

    @Test
    public void aClickWhileLiveGivesAClipOfTheLiveStream() throws Exception {
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        Application app = RuntimeEnvironment.getApplication();
        PhoneCamera.configure(app.getSystemService(CameraManager.class).getCameraCharacteristics("0"));
        PhoneCamera.addEncoders();
        // the app's server with its ingest (stubs/server), and an event whose clips span 3 s before a click, 0.5 s after
        AppServer appServer = AppServer.start(0);
        util.ViewFinder.getPreferences(app).edit().putString("devServerUrl", appServer.baseUrl).commit();
        // creatorID u1 makes the signed-in user the event's owner.
        appServer.store.put("Events/e1", Store.mapOf("name", "Final", "sport", "SOCCER", "creatorID", "u1",
                "millisecondToSubtractWhenCreatingRecordOrder", 3000L, "millisecondToAddWhenCreatingRecordOrder", 500L));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\",\"publishLive\":true,"
                + "\"videoProfile\":{\"codec\":\"h264\",\"width\":1280,\"height\":720}}");
        activity.getBinding().createButton.performClick();
        // liveRecordings/e1 appears once going live has created a recording on the server, before
        // any click.
        LocalServer.until(() -> appServer.store.get("liveRecordings/e1") != null);
        // a second of the camera's frames
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        activity.findViewById(R.id.click_button).performClick();
        LocalServer.until(() -> !appServer.store.list("VideoClips").isEmpty());
        assertEquals("a clip of the click", 1, appServer.store.list("VideoClips").size());
        // The clip's recordingSessionKey must equal the key of the live recording, so the clip is
        // cut from the stream and not from a separate upload.
        assertEquals("cut from the live stream's recording", appServer.store.list("liveRecordings/e1").get(0).get("key"),
                appServer.store.list("VideoClips").get(0).get("recordingSessionKey"));
        // with a picture for its row, as a clip of an uploaded recording has
        String picture = (String) appServer.store.list("VideoClips").get(0).get("thumbnailURL");
        // The thumbnail URL is read as an image, which checks that it serves a decodable picture
        // and is not just a stored string.
        assertTrue(javax.imageio.ImageIO.read(new java.net.URL(picture)).getWidth() > 0);
    }

    @Test
    public void theControlsMarkAHighlightRecordAllOpenTheTraysAndClose() throws Exception {
        // Without publishLive the click button only marks a highlight and starts no live stream.
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        activity.findViewById(R.id.click_button).performClick();
        // A tap on the on-screen button is sent with source "soft".
        assertEquals("soft", new JSONObject(server.await("POST /events/e1/clicks")).getString("source"));

        // Record-all warns once; its OK tries to start the recording (here without an encoder,
        // so the recorder says so), and the next press stops it without asking or trying again
        activity.findViewById(R.id.recordAllButton).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.android_record_all_message),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // OK tries to start the recording. Idling the main looper lets the recorder's report about
        // the missing encoder show as a new dialog.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog started = ShadowDialog.getLatestDialog();
        // The new dialog shows that the start attempt reported back. assertSame after the next
        // press then shows that neither a warning nor a new attempt followed.
        assertNotSame(warning, started);
        activity.findViewById(R.id.recordAllButton).performClick();
        assertSame(started, ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.clipsButton).performClick();
        assertTrue("the clip tray slides in", activity.sidePanelVisible);
        activity.findViewById(R.id.upload_button).performClick();
        // The upload button adds exactly one child, the queue drawer, to the holder.
        assertEquals("the upload queue drawer", 1, ((ViewGroup) activity.findViewById(R.id.upload_queue_holder)).getChildCount());
        activity.findViewById(R.id.hideControlsButton).performClick();
        // Checked without idling the looper, so hiding the controls must set the overlay's alpha
        // to 0 at once instead of animating it.
        assertEquals(0f, activity.getBinding().overlayPanel.getAlpha(), 0f);

        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A finger's tap at the middle of the view, through its window. */
    private static void tap(View view) {
        // The tap goes through the view's window, and 500 ms of looper time then lets click
        // handlers and short animations finish.
        com.lanvalio.LocalServer.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAudioSwitchAndTheCloseButtonTakeTheirOwnTaps() throws Exception {
        // the app has started, as the main screen leaves it: once the entry request is answered,
        // the wait view leaves the screen
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        // settle lets the entry request be answered, so the wait view is gone before any tap.
        LocalServer.settle();
        Switch audio = activity.findViewById(R.id.recordAudioSwitch);
        tap(audio);
        assertFalse(audio.isChecked());
        // The audio switch tap must not also mark a highlight, so no click request may reach the
        // server.
        assertNull("no highlight marked", server.find("POST /events/e1/clicks"));
        // with the clip tray open
        tap(activity.findViewById(R.id.clipsButton));
        assertTrue(activity.sidePanelVisible);
        // Close must still take its tap while the clip tray covers part of the screen.
        tap(activity.findViewById(R.id.closeButton));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraSwitchKeepsThePreviewAndTheRecordingGoing() throws Exception {
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // As the first open leaves it: the back camera drawing into the preview's texture, which
        // the preview and the ring buffer's encoder take, and the recording running
        SurfaceTexture texture = new SurfaceTexture(1);
        activity.surfaceTexture = texture;
        activity.camera = new LollipopCamera(activity, "0", 90);
        activity.recordingActive = true;

        activity.findViewById(R.id.switchCameraButton).performClick();
        LollipopCamera front = activity.camera;
        // The switch chooses camera 1, the front lens registered in start, and the button's label
        // changes to the front_camera string.
        assertEquals("1", front.cameraId);
        assertEquals(activity.getString(R.string.front_camera), ((TextView) activity.findViewById(R.id.switchCameraButton)).getText().toString());
        // the front camera opens and its session is configured
        front.previewSize = new Position(1280, 720);
        front.errorListener.onOpened(front);
        front.errorListener.onConfigured(front);
        // The front camera must draw into the same texture the preview and the buffer's encoder
        // already use. A new texture would cut both off.
        assertSame(texture, front.surfaceTexture);
        assertSame(texture, activity.surfaceTexture);
        assertTrue(activity.recordingActive);
        assertNull("no camera error", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAudioSwitchMutesTheLiveStream() throws Exception {
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        Switch audio = activity.findViewById(R.id.recordAudioSwitch);
        audio.performClick();
        assertFalse(audio.isChecked());
        // With no live stream, the switch only flips its own state and sets no encoder.
        assertNull("no live stream, nothing to mute", activity.videoEncoder);

        // A live stream runs; no codec here, so its encoder is made without its constructor
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        MediaEncoder encoder = (MediaEncoder) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, MediaEncoder.class);
        activity.videoEncoder = encoder;
        // A dynamic proxy whose every method returns null fills liveStream, so the switch sees a
        // running stream and writes the encoder's mute flag.
        activity.liveStream = (EncoderListener) Proxy.newProxyInstance(EncoderListener.class.getClassLoader(),
                new Class<?>[] {EncoderListener.class}, (proxy, method, args) -> null);
        audio.performClick();
        // The switch was turned off above, so this press turns it on and unmutes; the next press
        // mutes the stream again.
        assertFalse("switched on: the stream's audio plays", encoder.audioMuted);
        audio.performClick();
        assertTrue("switched off: the stream's audio is muted", encoder.audioMuted);
    }

    @Test
    public void aHighlightTheBufferCannotServeShowsAsFailedInTheClipTray() throws Exception {
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        // a record order of the event arrives while the ring buffer holds nothing
        activity.uploadSequence(activity.database.getNodeRef("Events/e1/recordOrders/o1"));
        // The order still gets a row in the clip tray. A null thumbnail makes the row use the
        // failed-upload image.
        assertEquals(1, activity.getBinding().thumbnailList.getAdapter().getItemCount());
        assertNull("shown with the failed-upload image", activity.uploadQueue.get(0).thumbnail);
    }

    @Test
    public void theSettingsGearOpensTheCameraSettingsPanel() throws Exception {
        LandscapeVideoRecorderActivity activity = open("{\"eventKey\":\"e1\"}");
        com.lanvalio.video.cameraoptions.CamSettingsView settings = activity.findViewById(R.id.camSettingsView);
        // it starts closed, its options hidden
        assertEquals(0f, settings.getBinding().audioInputButton.getAlpha(), 0f);
        assertEquals(0f, settings.getBinding().switchCameraButton.getAlpha(), 0f);
        // the panel's layout goes through a ConstraintSet, which needs an id on each of its views
        settings.getBinding().settingsButton.performClick();
        // ready is set at once by the click, before any animation runs.
        assertTrue(settings.ready);
        // One second of looper time lets the reveal animation finish before the alphas are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, settings.getBinding().audioInputButton.getAlpha(), 0f);
        assertEquals(1f, settings.getBinding().switchCameraButton.getAlpha(), 0f);
        // the second tap hides them again
        settings.getBinding().settingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, settings.getBinding().audioInputButton.getAlpha(), 0f);
        assertEquals(0f, settings.getBinding().switchCameraButton.getAlpha(), 0f);
    }
}
