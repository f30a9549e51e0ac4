/*
 * Checks the local recordings screen against a recording written straight into RecordingStore's
 * folder before each test. The recording is a video file and a JSON description; a new
 * RecordingStore then reads the folder as it would at app start. The screen sends a GraphQL query
 * per event to learn whether uploads are allowed and enables its menu button only after the
 * answer. "Upload all" then posts each recording's details to the event's media-file-uploads path.
 * The upload key the server returns is written back into the recording's JSON file.
 */
package com.lanvalio;

import static com.lanvalio.login.LoginActivityTest.layout;
import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvalio.android.R;

import app.billing.AppState;
import app.media2.RecordingStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// The local recordings screen from the main screen's action: it lists the recordings kept on the
// device, asks the server whether each one's event takes uploads, and "Upload all" announces them
// to their event.
@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {
    /**
     * Canned replies and recorded requests; a new one is made for each test.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        LocalServer.signIn("u1");
        // Emptying the folder first keeps recordings left by earlier tests out of the list.
        clearRecordings();
        // 250000 bytes, and the start and end times written by putRecording, give the values the
        // upload test later checks.
        putRecording("rec1", "e1", "Lanes Cup", 250000L);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** No recording on the device yet. */
    public static void clearRecordings() {
        // mkdirs runs first so that listFiles has a folder to list and does not return null on a
        // first run.
        RecordingStore.localRecordingsDir.mkdirs();
        for (File f : RecordingStore.localRecordingsDir.listFiles()) {
            f.delete();
        }
    }

    /**
     * A recording the recorder left on the device (video file and its JSON description), as the
     * app finds it when it starts.
     */
    public static void putRecording(String name, String event, String owner, long size) throws Exception {
        // The video file is 4096 zero bytes, while the size the app shows and sends comes from
        // fileSize in the JSON.
        File dir = RecordingStore.localRecordingsDir;
        Files.write(new File(dir, name + ".mp4").toPath(), new byte[4096]);
        // The recording spans 1000 to 61000 ms, so its duration is 60000 ms; ownerKey ties it to
        // event e1.
        JSONObject info = new JSONObject().put("fileName", name).put("isFromCameraDirectory", false)
                .put("ownerKey", event).put("ownerName", owner).put("locationName", "Hall 2")
                .put("orientation", "portrait").put("fileSize", size).put("startTime", 1000L).put("endTime", 61000L);
        Files.write(new File(dir, name + ".json").toPath(), info.toString().getBytes(StandardCharsets.UTF_8));
        // A new store reads the folder again, so the recording written above is the one the screen
        // lists.
        AppState.recordingsManager = new RecordingStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRecordingIsListedAndUploadAllAnnouncesItToItsEvent() throws Exception {
        // The GraphQL answer allows uploadMediaFile, which lets the screen offer uploading for e1.
        server.reply("POST /graphql", 200,
                "{\"data\":{\"eventUserSpecificInfo\":{\"authorizedActions\":{\"uploadMediaFile\":true}}}}");
        server.reply("POST /events/e1/media-file-uploads", 200, "{\"uploadKey\":\"k1\"}");
        // The user stopped the queue in the upload drawer: the announce runs, no transfer starts
        AppState.getUploadQueue().cancelAllTasks(true);

        Application app = RuntimeEnvironment.getApplication();
        RecordingsActivity activity = Robolectric.buildActivity(RecordingsActivity.class,
                new Intent(app, RecordingsActivity.class)).setup().get();
        layout(activity);
        List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        // 250000 bytes are shown as "250 KB", with 1000 bytes to a KB.
        assertTrue(texts.toString(), texts.contains("Lanes Cup") && texts.contains("Hall 2") && texts.contains("250 KB"));

        // The first GraphQL request is the authorization query, which carries the recording's
        // event as eventKey.
        JSONObject query = new JSONObject(server.await("POST /graphql"));
        assertTrue(query.getString("query").contains("authForEvent"));
        assertEquals("e1", query.getJSONObject("variables").getString("eventKey"));
        ImageButton more = activity.findViewById(R.id.more_button);
        // The menu button turns enabled only once the authorization answer has been handled.
        until(more::isEnabled);

        more.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(activity.getString(R.string.upload_all), items.getAdapter().getItem(0).toString());
        // Clicks the first menu row, which is "Upload all".
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);

        JSONObject body = new JSONObject(server.await("POST /events/e1/media-file-uploads"));
        assertEquals(AppState.deviceId, body.getString("deviceID"));
        assertEquals(1000L, body.getLong("startTime"));
        // Duration is endTime minus startTime: 61000 − 1000 = 60000.
        assertEquals(60000L, body.getLong("duration"));
        assertEquals(250000L, body.getLong("size"));
        assertEquals("portrait", body.getString("orientation"));
        assertEquals("Lanes Cup", body.getString("eventName"));
        // The recording is announced as queued, even though the queue was stopped above.
        assertEquals("queued", body.getString("uploadState"));

        // The upload key the server gave is kept with the recording on the device
        File json = new File(RecordingStore.localRecordingsDir, "rec1.json");
        // The file is rewritten after the reply arrives, so the test waits until the key appears
        // in it.
        until(() -> read(json).contains("\"k1\""));
        // The key is stored in the field named unusedLabel.
        assertEquals("k1", new JSONObject(read(json)).getString("unusedLabel"));
    }

    // On a phone (its density and fonts) three recordings make the list taller than the screen: the period choice
    // stays under it, and Year takes its tap.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theYearChoiceUnderALongListTakesItsTap() throws Exception {
        // Two more recordings for the same event make three rows in the list.
        putRecording("rec2", "e1", "Lanes Cup", 1000L);
        putRecording("rec3", "e1", "Lanes Cup", 1000L);
        Application app = RuntimeEnvironment.getApplication();
        RecordingsActivity activity = Robolectric.buildActivity(RecordingsActivity.class,
                new Intent(app, RecordingsActivity.class)).setup().get();
        // The wait view hides when loading has finished, and only then is the list's final height
        // known.
        until(() -> activity.findViewById(R.id.waitView).getVisibility() != View.VISIBLE);
        layout(activity);
        RadioButton year = activity.findViewById(R.id.opt_year);
        // A tap through the window reaches the button only if nothing covers it.
        LocalServer.tap(year);
        LocalServer.settle();
        assertTrue(year.isChecked());
    }

    /**
     * Turns an IOException into an AssertionError, so a read failure fails the test and the method
     * can be called inside the until lambda.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the tree depth first, parents before children, and collects the text of every
     * TextView, hidden ones included.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
