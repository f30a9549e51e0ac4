package com.lanvalio.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ViewFinder;

/** The event editor as the event screen's menu opens it (EventEditActivity with the event key). */
@RunWith(RobolectricTestRunner.class)
public class EventEditActivityTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                bodies.add(body);
            }
            byte[] bytes = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ViewFinder.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("devServerUrl", base).commit();
        ViewFinder.getPreferences(app.billing.AppState.context).edit().putString("devServerUrl", base).commit();
        FirebaseAuth.getInstance().signInWithCustomToken("editor-token");
    }

    @After
    public void stopServer() {
        FirebaseAuth.getInstance().signOut();
        server.stop(0);
    }

    private String awaitBody(String request) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (requests) {
                int i = requests.indexOf(request);
                if (i >= 0) {
                    return bodies.get(i);
                }
            }
            Thread.sleep(10);
        }
        synchronized (requests) {
            throw new AssertionError(request + " not among " + requests);
        }
    }

    @Test
    public void savingAnEditedEventUpdatesItOnTheServer() throws Exception {
        Map<String, Object> geo = new HashMap<>();
        geo.put("lat", 50.5);
        geo.put("lng", 4.25);
        Map<String, Object> location = new HashMap<>();
        location.put("name", "Park");
        location.put("geoLoc", geo);
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Old name");
        event.put("sport", "soccer");
        event.put("location", location);
        event.put("announcedTime", 1700000000000L);
        event.put("millisecondToSubtractWhenCreatingRecordOrder", 12000L);
        event.put("millisecondToAddWhenCreatingRecordOrder", 3000L);
        FirebaseDatabase.getInstance().getReference("Events/edit-1").setValue(event);
        // The organisation's configuration, as the start-up loads it before any screen
        Map<String, Object> soccer = new HashMap<>();
        soccer.put("millisecondToSubtractWhenCreatingRecordOrder", 10000L);
        soccer.put("millisecondToAddWhenCreatingRecordOrder", 5000L);
        Map<String, Object> sports = new HashMap<>();
        sports.put("soccer", soccer);
        Map<String, Object> english = new HashMap<>();
        english.put("soccer", "Soccer");
        Map<String, Object> localization = new HashMap<>();
        localization.put("en", english);
        Map<String, Object> config = new HashMap<>();
        config.put("sport", sports);
        config.put("localization", localization);
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        app.billing.AppState.getConfigurationManager().load(() -> { });
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EventEditActivity.class).putExtra("eventKey", "edit-1");
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.infoFragment.binding.nameEdit.setText("Cup final");
        activity.findViewById(R.id.doneButton).performClick();

        JSONObject body = new JSONObject(awaitBody("PUT /events/edit-1"));
        assertEquals("Cup final", body.getString("name"));
        assertEquals("soccer", body.getString("sport"));
        assertEquals("Park", body.getJSONObject("location").getString("name"));
        assertEquals(1700000000000L, body.getLong("announcedTime"));
        assertEquals("soccer", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedSport", null));
    }

    // Editing an event, its delete button asks first; once confirmed the event is deleted on the
    // server and the editor closes with OK.
    @Test
    public void theDeleteButtonDeletesTheEventOnceConfirmed() throws Exception {
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Old cup");
        event.put("sport", "soccer");
        FirebaseDatabase.getInstance().getReference("Events/del-1").setValue(event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class).putExtra("eventKey", "del-1");
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.delete_button).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_event_text),
                ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitBody("DELETE /events/del-1");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
