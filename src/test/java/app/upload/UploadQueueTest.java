package app.upload;

import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvalio.RecordingsActivityTest;
import com.lanvalio.login.LoginActivityTest;

import app.billing.AppState;
import app.media2.RecordingInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// The upload queue's announce step: an upload the server fails is kept, with its error and a
// raised priority, also across a restart of the app; one the server refuses with 402 is dropped,
// and the recording stays on the device.
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    private LoginActivityTest.Server server;

    @Before
    public void start() throws Exception {
        server = new LoginActivityTest.Server(RuntimeEnvironment.getApplication());
        LoginActivityTest.Server.signIn("u1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFailedAnnounceIsKeptForRetryAndARefusedOneIsDropped() throws Exception {
        RecordingsActivityTest.clearRecordings();
        RecordingsActivityTest.putRecording("rec1", "e1", "Lanes Cup", 250000L);
        RecordingsActivityTest.putRecording("rec2", "e2", "Club Night", 120000L);
        server.reply("/events/e1/media-file-uploads", 500, "{}");
        server.reply("/events/e2/media-file-uploads", 402, "{}");
        UploadQueue queue = AppState.getUploadQueue();
        // Stopped by the user, so nothing goes on to the transfer step in this test
        queue.cancelAllTasks(true);
        RecordingInfo first = find("rec1");
        RecordingInfo second = find("rec2");

        queue.enqueueRecording(first);
        server.await("/events/e1/media-file-uploads");
        until(() -> queue.findTaskForRecording(first) != null && queue.findTaskForRecording(first).error != null);
        VideoUploadTask failed = queue.findTaskForRecording(first);
        assertEquals(UploadState.error, failed.getState());
        assertEquals(101, failed.getPriority());
        assertTrue(first.getVideoFile().exists());
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(queue.getQueueFile().toPath()), StandardCharsets.UTF_8));
        JSONObject savedTask = saved.getJSONArray("tasks").getJSONObject(0);
        assertEquals(101, savedTask.getInt("priority"));
        assertTrue(savedTask.has("error"));

        queue.enqueueRecording(second);
        server.await("/events/e2/media-file-uploads");
        until(() -> queue.snapshotTasks().size() == 1);
        assertNull(queue.findTaskForRecording(second));
        assertTrue(second.getVideoFile().exists());
        assertNull(second.unusedLabel);

        // The app starts again: the failed upload is back in the queue, still failed
        UploadQueue restarted = new UploadQueue(queue.getQueueFile());
        VideoUploadTask restored = restarted.findTaskForRecording(first);
        assertNotNull(restored);
        assertNotNull(restored.error);
        assertEquals(101, restored.getPriority());
        assertEquals(1, restarted.snapshotTasks().size());
    }

    private static RecordingInfo find(String name) {
        for (RecordingInfo r : AppState.getRecordingsManager().getRecordings()) {
            if (r.fileName.equals(name)) {
                return r;
            }
        }
        throw new AssertionError(name);
    }
}
