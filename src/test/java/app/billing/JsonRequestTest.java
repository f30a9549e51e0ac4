/*
 * Sends real requests through Volley to a local server that each test starts and stops, then
 * checks what the server received and what the listeners got. send builds the URL from the
 * devServerUrl setting and waits while idling the main looper. It returns the reply in slot 0 or
 * the error in slot 1.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bowling.scoreboard.JsonRequest;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lanvalio.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import util.ViewFinder;

/**
 * A request of the data layer goes to the server the devServerUrl setting names (a server this
 * test starts on 127.0.0.1), and the parsed reply reaches the caller on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonRequestTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * One-element arrays let the lambdas record the result and the delivering thread, since
     * lambdas capture only effectively final locals.
     */
    private Object[] send(int method, String path, String body) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = ViewFinder.getPreferences(app).getString("devServerUrl", null);
        Object[] result = new Object[2];
        Thread[] thread = new Thread[1];
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Signature", "signed");
        RequestQueue queue = Volley.newRequestQueue(app);
        // The first test expects token-1 to arrive as the X-Auth-Token header, next to the
        // X-Signature header passed here.
        queue.add(new JsonRequest("token-1", method, base + path, headers, body,
                new MainThreadResponseListener(response -> {
                    result[0] = response;
                    thread[0] = Thread.currentThread();
                }),
                error -> result[1] = error));
        // Polls for at most 10,000 ms. Under Robolectric a task posted to the main looper runs
        // only when idle is called, so without it a reply handed to the main thread would never
        // arrive.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        queue.stop();
        // The thread is checked only on success; a failed or timed-out call returns with the
        // error, or with both slots null.
        if (result[0] != null) {
            assertSame(Looper.getMainLooper().getThread(), thread[0]);
        }
        return result;
    }

    @Test
    public void sendsToTheSettingAndDeliversTheParsedReplyOnTheMainThread() throws Exception {
        server.reply("PUT /v2/video-clips/c1/views", 200, "{\"status\":\"ok\",\"count\":2}");
        // The path has no leading slash and is appended to the setting as is, yet the server
        // answers "/v2/...", so the setting must end with a slash.
        Object[] result = send(Request.Method.PUT, "v2/video-clips/c1/views", "{\"watched\":true}");

        JSONObject response = (JSONObject) result[0];
        assertNotNull(response);
        assertEquals("ok", response.getString("status"));
        assertEquals(2, response.getInt("count"));
        assertEquals("{\"watched\":true}", server.await("PUT /v2/video-clips/c1/views"));
        assertEquals("token-1", server.lastHeaders.getFirst("X-Auth-Token"));
        assertEquals("signed", server.lastHeaders.getFirst("X-Signature"));
    }

    @Test
    public void aReplyThatIsNoJsonReachesTheErrorListener() throws Exception {
        server.reply("GET /entry", 200, "<html>maintenance</html>");
        Object[] result = send(Request.Method.GET, "entry", null);

        assertTrue(result[1] instanceof ParseError);
        // The HTML body comes with status 200, so the error comes from parsing the body, not from
        // the status.
        assertNotNull(server.find("GET /entry "));
        assertTrue(((VolleyError) result[1]).getCause() != null);
    }
}
