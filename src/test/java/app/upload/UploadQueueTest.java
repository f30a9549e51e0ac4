/*
 * Robolectric tests of UploadQueue against a LocalServer, using recordings placed through
 * RecordingsActivityTest's helpers and looked up by file name. The first test pauses the queue and
 * sends two recordings to an announce step that fails with 500 or refuses with 402. It then checks
 * the kept task, its record in the queue file, and a second UploadQueue read from that same file.
 * The second test also serves Cognito and S3 paths on the same HTTP server. It waits for the task
 * to reach done, then checks the completing PATCH, the order of the Cognito calls, the signed S3
 * PUT and that the local file is gone.
 */
package app.upload;

import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvalio.LocalServer;
import com.lanvalio.RecordingsActivityTest;

import app.billing.AppState;
import app.media2.RecordingInfo;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// The upload queue: a recording is announced, then stored in S3 with Cognito credentials, both on
// the app's server. At the announce step an upload the server fails is kept, with its error and a
// raised priority, also across a restart of the app; one the server refuses with 402 is dropped,
// and the recording stays on the device.
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // Every test runs signed in as u1.
        LocalServer.signIn("u1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFailedAnnounceIsKeptForRetryAndARefusedOneIsDropped() throws Exception {
        // Existing recordings are cleared so the queue sees only the ones this test puts in place.
        RecordingsActivityTest.clearRecordings();
        RecordingsActivityTest.putRecording("rec1", "e1", "Lanes Cup", 250000L);
        RecordingsActivityTest.putRecording("rec2", "e2", "Club Night", 120000L);
        server.reply("POST /events/e1/media-file-uploads", 500, "{}");
        server.reply("POST /events/e2/media-file-uploads", 402, "{}");
        UploadQueue queue = AppState.getUploadQueue();
        // Stopped by the user, so nothing goes on to the transfer step in this test
        queue.cancelAllTasks(true);
        RecordingInfo first = find("rec1");
        RecordingInfo second = find("rec2");

        // The announce is answered on the server's thread, so the test first waits for the request
        // and then waits until the task records its error.
        queue.enqueueRecording(first);
        server.await("POST /events/e1/media-file-uploads");
        until(() -> queue.findTaskForRecording(first) != null && queue.findTaskForRecording(first).error != null);
        VideoUploadTask failed = queue.findTaskForRecording(first);
        assertEquals(UploadState.error, failed.getState());
        // The raised priority must also be written to the queue file, which the restart below
        // reads back.
        assertEquals(101, failed.getPriority());
        assertTrue(first.getVideoFile().exists());
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(queue.getQueueFile().toPath()), StandardCharsets.UTF_8));
        JSONObject savedTask = saved.getJSONArray("tasks").getJSONObject(0);
        assertEquals(101, savedTask.getInt("priority"));
        assertTrue(savedTask.has("error"));

        queue.enqueueRecording(second);
        server.await("POST /events/e2/media-file-uploads");
        // Once the refused task is dropped, only the failed rec1 task is left in the queue.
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

    @Test
    public void aRecordingIsStoredInS3OnTheAppsServerWithItsCognitoCredentials() throws Exception {
        RecordingsActivityTest.clearRecordings();
        RecordingsActivityTest.putRecording("rec1", "e1", "Lanes Cup", 250000L);
        RecordingInfo recording = find("rec1");
        // Fills the video with deterministic bytes so the body S3 receives can be compared with
        // what was written.
        byte[] video = new byte[4096];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 31 + 7);
        }
        Files.write(recording.getVideoFile().toPath(), video);
        // The hex MD5 of the video is returned as S3's ETag, which for a single PUT matches the
        // body's MD5.
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(video));
        server.reply("POST /events/e1/media-file-uploads", 200, "{\"uploadKey\":\"k1\"}");
        List<String> cognitoCalls = new CopyOnWriteArrayList<>();
        Map<String, String[]> stored = new ConcurrentHashMap<>();
        // The Cognito identity service and S3 as the app reaches them on its server
        server.http.createContext("/cognito/", exchange -> {
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            cognitoCalls.add(target);
            String identity = "\"IdentityId\":\"us-east-1:id1\"";
            exchange.getResponseHeaders().add("Content-Type", "application/x-amz-json-1.1");
            answer(exchange, target.endsWith(".GetId") ? "{" + identity + "}" : "{" + identity
                    + ",\"Credentials\":{\"AccessKeyId\":\"AK1\",\"SecretKey\":\"SK1\",\"SessionToken\":\"ST1\",\"Expiration\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + ".0}}");
        });
        server.http.createContext("/s3/", exchange -> {
            // Records each S3 request's Authorization header and body by method and path. The body
            // is decoded as ISO-8859-1 so that each byte maps to one character and can be compared
            // as a string.
            stored.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), new String[] {
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)});
            exchange.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            answer(exchange, "");
        });
        // The app starts with its server set, so the queue's AWS clients reach it
        UploadQueue queue = new UploadQueue(AppState.getUploadQueue().getQueueFile());

        queue.enqueueRecording(recording);
        VideoUploadTask task = queue.findTaskForRecording(recording);
        // Announced, sent to S3, then completed on the server with the object's key
        until(() -> task.step == UploadStep.done);
        String s3Key = "\"s3Key\":" + JSONObject.quote(task.getS3Key());
        // The PATCH path with a trailing space matches only the upload k1 itself, and its body
        // must carry the S3 key the task chose.
        assertTrue(server.requests.stream().anyMatch(request -> request.startsWith("PATCH /events/e1/media-file-uploads/k1 ")
                && request.contains(s3Key)));
        assertEquals(List.of("AWSCognitoIdentityService.GetId", "AWSCognitoIdentityService.GetCredentialsForIdentity"), cognitoCalls);
        String[] put = stored.get("PUT /s3/" + task.getS3Bucket() + "/" + task.getS3Key());
        assertNotNull(stored.keySet().toString(), put);
        // A SigV4 Authorization header names the access key in Credential=, so AK1 shows the
        // Cognito credentials signed the PUT.
        assertTrue(put[0], put[0].contains("Credential=AK1/"));
        assertTrue(put[1].contains(new String(video, StandardCharsets.ISO_8859_1)));
        // A successful upload removes the local file, unlike the failed and refused uploads in the
        // first test.
        assertFalse(recording.getVideoFile().exists());
    }

    /**
     * Always answers 200; an empty body is sent with length -1, which HttpExchange takes to mean
     * no response body.
     */
    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Scans the manager's recordings by file name and fails with that name if none matches.
     */
    private static RecordingInfo find(String name) {
        for (RecordingInfo r : AppState.getRecordingsManager().getRecordings()) {
            if (r.fileName.equals(name)) {
                return r;
            }
        }
        throw new AssertionError(name);
    }
}
