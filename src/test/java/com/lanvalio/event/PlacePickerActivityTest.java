/*
 * Runs the event editor's place change end to end under Robolectric, with a new LocalServer per
 * test and FirebaseAuth signed in with a custom token. openPicker stores an event held at "Park"
 * and the sport config, opens the editor, taps its location and builds PlacePickerActivity from
 * the intent the editor started. Each test then acts in the picker by confirming, going back or
 * searching. It hands the picker's result to the editor through that same intent and checks the
 * editor's location text; the confirm test also reads the saved PUT body from the server.
 */
package com.lanvalio.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import app.event.ui.EventLocation;

/**
 * The event editor's place: tapping the location opens PlacePickerActivity on the event's place,
 * and the place the user confirms there comes back as the editor's location.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // Every test runs signed in; stop signs out before stopping the server, so the next test
        // starts signed out.
        FirebaseAuth.getInstance().signInWithCustomToken("token-picker");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /** The editor on an event held at "Park"; the location tapped; the picker it starts. */
    private static Object[] openPicker() throws Exception {
        // The stored location is a name plus a geoLoc map of lat and lng, and the picker's JSON
        // extra below must carry these same values.
        Map<String, Object> geo = new HashMap<>();
        geo.put("lat", 50.5);
        geo.put("lng", 4.25);
        Map<String, Object> location = new HashMap<>();
        location.put("name", "Park");
        location.put("geoLoc", geo);
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Cup");
        event.put("sport", "soccer");
        event.put("location", location);
        FirebaseDatabase.getInstance().getReference("Events/pick-1").setValue(event);
        // The Config tree gives the event's sport, soccer, an entry under sport and an English
        // label under localization/en. It is written and loaded before the editor is built.
        Map<String, Object> sports = new HashMap<>();
        Map<String, Object> soccer = new HashMap<>();
        soccer.put("millisecondToSubtractWhenCreatingRecordOrder", 10000L);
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
        // settle runs after the writes and the config load and before the editor is built; the
        // check that the location reads "Park" depends on that order.
        LocalServer.settle();

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class).putExtra("eventKey", "pick-1");
        EventEditActivity editor = Robolectric.buildActivity(EventEditActivity.class, edit).setup().get();
        LocalServer.settle();
        assertEquals("Park", editor.infoFragment.binding.location.getText().toString());

        editor.infoFragment.binding.locationGroup.performClick();
        // getNextStartedActivityForResult returns null when the tap started nothing, which
        // assertNotNull turns into a failure.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(PlacePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The place goes to the picker as a JSON string extra named "location", in the same
        // name/geoLoc shape as the stored record; lat 50.5 is compared within 1e-9.
        JSONObject sent = new JSONObject(started.intent.getStringExtra("location"));
        assertEquals("Park", sent.getString("name"));
        assertEquals(50.5, sent.getJSONObject("geoLoc").getDouble("lat"), 1e-9);

        // The picker is built from the exact intent the editor started. That intent is returned
        // too, because receiveResult needs the request's intent to route a result back to the
        // editor.
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        // Callers cast by position: 0 is the editor, 1 the started intent and 2 the picker.
        return new Object[] {editor, started.intent, picker};
    }

    @Test
    public void theConfirmedPlaceBecomesTheEventsLocation() throws Exception {
        Object[] opened = openPicker();
        EventEditActivity editor = (EventEditActivity) opened[0];
        PlacePickerActivity picker = (PlacePickerActivity) opened[2];

        // a marker tapped on the map centres on its place (the map's marker listener does this)
        picker.moveCameraTo(new EventLocation(new LatLng(51.25, 5.5), "Stadium"));
        // Once the camera is on Stadium, the select button is visible and names the place;
        // clicking it finishes the picker.
        Button select = picker.findViewById(R.id.selectLocation);
        assertEquals(View.VISIBLE, select.getVisibility());
        assertEquals("Select Stadium", select.getText().toString());
        select.performClick();

        assertTrue(picker.isFinishing());
        // The picker reports a confirmed place with result code 1, not Activity.RESULT_OK (-1).
        // The code is passed on unchanged, so the editor must accept 1.
        assertEquals(1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(editor).receiveResult((Intent) opened[1], shadowOf(picker).getResultCode(), result);
        assertEquals("Stadium", editor.infoFragment.binding.location.getText().toString());

        editor.findViewById(R.id.doneButton).performClick();
        // Saving is asynchronous, so until polls the request log for the PUT before it is read.
        LocalServer.until(() -> server.find("PUT /events/pick-1 ") != null);
        String put = server.find("PUT /events/pick-1 ");
        assertNotNull(String.valueOf(server.requests), put);
        // find returns the request line, a space and then the JSON body, so cutting the prefix's
        // length leaves the body. Its location must hold Stadium at lat 51.25.
        JSONObject saved = new JSONObject(put.substring("PUT /events/pick-1 ".length())).getJSONObject("location");
        assertEquals("Stadium", saved.getString("name"));
        assertEquals(51.25, saved.getJSONObject("geoLoc").getDouble("lat"), 1e-9);
    }

    // Back leaves the picker cancelled, and the editor keeps the event's place.
    @Test
    public void backKeepsTheEventsPlace() throws Exception {
        Object[] opened = openPicker();
        EventEditActivity editor = (EventEditActivity) opened[0];
        PlacePickerActivity picker = (PlacePickerActivity) opened[2];

        // Back must finish the picker with RESULT_CANCELED, and passing that on must leave the
        // editor at Park.
        picker.findViewById(R.id.back_button).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult((Intent) opened[1], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Park", editor.infoFragment.binding.location.getText().toString());
    }

    // The search button opens the Places search screen; the place found there by typing is the
    // picker's (its map is not ready here: no Play services), and confirmed it is the editor's.
    @Test
    public void aPlaceFoundBySearchBecomesTheEventsLocation() throws Exception {
        Object[] opened = openPicker();
        EventEditActivity editor = (EventEditActivity) opened[0];
        PlacePickerActivity picker = (PlacePickerActivity) opened[2];
        Button search = picker.findViewById(com.airbnb.lottie.R.id.search_button);
        assertTrue(search.isEnabled());
        // The search button is enabled although the map is not ready; tapping it starts an
        // activity for result with request code 1.
        search.performClick();

        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        // The search screen is whatever activity the package manager resolves for the started
        // intent, built by its class name.
        ResolveInfo screen = picker.getPackageManager().resolveActivity(asked.intent, 0);
        assertNotNull(screen);
        Activity places = Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class),
                asked.intent).setup().get();
        ((android.widget.EditText) places.findViewById(android.R.id.edit)).setText("stadium");
        android.widget.ListView found = places.findViewById(android.R.id.list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertTrue(places.isFinishing());
        // After the search screen's result reaches the picker, the select button names the found
        // place, and confirming carries it to the editor the same way as a map pick.
        shadowOf(picker).receiveResult(asked.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        Button select = picker.findViewById(R.id.selectLocation);
        assertEquals("Select Lakeside Stadium", select.getText().toString());
        select.performClick();
        shadowOf(editor).receiveResult((Intent) opened[1], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Lakeside Stadium", editor.infoFragment.binding.location.getText().toString());
    }
}
