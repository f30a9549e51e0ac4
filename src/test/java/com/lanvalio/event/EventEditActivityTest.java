/*
 * Robolectric tests drive the event editor activity against a LocalServer and the in-process
 * realtime database, and check what it sends and what it shows. Each test seeds its data, loads
 * the configuration and then builds the activity from an Intent. It then idles the main looper so
 * that posted callbacks run before any view is touched. Setup starts a fresh server and signs in
 * before every test, and teardown stops it. Assertions read either the bodies the server captured,
 * by parsing the text that await returns as JSON, or view bounds from the onScreen helper.
 */
package com.lanvalio.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The event editor as the event screen's menu opens it (EventEditActivity with the event key). */
@RunWith(RobolectricTestRunner.class)
public class EventEditActivityTest {
    /**
     * Rebuilt before each test and stopped after it, so captured requests and canned replies
     * belong to one test only.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Built on the Robolectric application so that it exists before any activity does.
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // The sign-in's result is not awaited; later steps rely on main-looper idling or polling
        // to let pending work finish.
        FirebaseAuth.getInstance().signInWithCustomToken("editor-token");
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the next test's new server does not meet one left
        // running.
        server.stop();
    }

    // The organisation's configuration, as the start-up loads it before any screen
    private static void loadConfig() {
        // The same two offsets serve both sports: 10000 ms to subtract and 5000 ms to add.
        Map<String, Object> soccer = new HashMap<>();
        soccer.put("millisecondToSubtractWhenCreatingRecordOrder", 10000L);
        soccer.put("millisecondToAddWhenCreatingRecordOrder", 5000L);
        Map<String, Object> sports = new HashMap<>();
        sports.put("soccer", soccer);
        // Basketball gets its own map holding copies of the soccer entries, so a change to one
        // sport's map leaves the other unchanged.
        sports.put("basketball", new HashMap<>(soccer));
        Map<String, Object> english = new HashMap<>();
        english.put("soccer", "Soccer");
        english.put("basketball", "Basketball");
        Map<String, Object> localization = new HashMap<>();
        localization.put("en", english);
        Map<String, Object> config = new HashMap<>();
        config.put("sport", sports);
        config.put("localization", localization);
        // The config node must be written before load reads it; the empty callback means the
        // caller does not wait on the callback itself.
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        app.billing.AppState.getConfigurationManager().load(() -> { });
        // Idling runs the main-thread work the write and the load posted, so the configuration is
        // in place when the caller next builds an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An event held at the Park, as the realtime database holds it. */
    private static Map<String, Object> atThePark() {
        Map<String, Object> geo = new HashMap<>();
        // The location stores its coordinates in a nested geoLoc map, not as flat fields.
        geo.put("lat", 50.5);
        geo.put("lng", 4.25);
        Map<String, Object> location = new HashMap<>();
        location.put("name", "Park");
        location.put("geoLoc", geo);
        Map<String, Object> event = new HashMap<>();
        event.put("location", location);
        return event;
    }

    @Test
    public void savingAnEditedEventUpdatesItOnTheServer() throws Exception {
        Map<String, Object> event = atThePark();
        event.put("name", "Old name");
        event.put("sport", "soccer");
        event.put("announcedTime", 1700000000000L);
        // These per-event offsets (12000 and 3000) differ from the sport defaults (10000 and
        // 5000); the saved body below is not checked for them.
        event.put("millisecondToSubtractWhenCreatingRecordOrder", 12000L);
        event.put("millisecondToAddWhenCreatingRecordOrder", 3000L);
        FirebaseDatabase.getInstance().getReference("Events/edit-1").setValue(event);
        // The event is written before the configuration loads; both come before the activity is
        // built.
        loadConfig();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EventEditActivity.class).putExtra("eventKey", "edit-1");
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // the event's data fill the form.
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.infoFragment.binding.nameEdit.setText("Cup final");
        // The click alone triggers the save; await then blocks until the PUT arrives and returns
        // its body text.
        activity.findViewById(R.id.doneButton).performClick();

        JSONObject body = new JSONObject(server.await("PUT /events/edit-1"));
        assertEquals("Cup final", body.getString("name"));
        // Sport, location and announced time are unchanged by the edit, so these checks show the
        // save sends the whole event, not just the new name.
        assertEquals("soccer", body.getString("sport"));
        assertEquals("Park", body.getJSONObject("location").getString("name"));
        assertEquals(1700000000000L, body.getLong("announcedTime"));
        // Saving also records the event's sport as the selected sport in the default shared
        // preferences.
        assertEquals("soccer", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedSport", null));
    }

    // Duplicating (event menu): a copy whose poster holds no picture is saved at once as a new
    // event, and the editor closes with the copy's key.
    @Test
    public void aDuplicateWithNoPosterIsSavedAsANewEvent() throws Exception {
        Map<String, Object> event = atThePark();
        event.put("name", "Derby");
        event.put("sport", "soccer");
        event.put("homeTeam", "Reds");
        FirebaseDatabase.getInstance().getReference("Events/dup-1").setValue(event);
        loadConfig();
        // The reply is registered before the activity exists, so the create request gets the new
        // key dup-2 back.
        server.reply("POST /v2/events", 200, "{\"key\":\"dup-2\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)
                .putExtra("eventKey", "dup-1").putExtra("isDuplicate", true);
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With isDuplicate set, Done creates a new event through POST rather than updating dup-1.
        activity.findViewById(R.id.doneButton).performClick();
        JSONObject body = new JSONObject(server.await("POST /v2/events"));
        assertEquals("Derby", body.getString("name"));
        assertEquals("Reds", body.getString("homeTeam"));
        // The editor finishes only after the reply has been handled, so the result code and extra
        // are read after polling isFinishing.
        LocalServer.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("dup-2", shadowOf(activity).getResultIntent().getStringExtra("eventKey"));
    }

    /**
     * Gives a view's bounds in window coordinates, e.g. a 100 by 50 view at (10, 200) gives
     * Rect(10, 200, 110, 250); comparing these lets tests check overlap and order across different
     * parents.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // A new event's form: its fields lie one under another in the scroll view, the name field
    // under its named label on the screen, and the last section comes into view by scrolling.
    @Test
    public void newEventFormShowsItsFieldsOneUnderAnother() {
        loadConfig();
        Application app = RuntimeEnvironment.getApplication();
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class,
                new Intent(app, EventEditActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080 by 1920 pixels gives the views real sizes, and
        // makes 1920 the bottom edge used in the bounds checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        TextView label = activity.findViewById(R.id.name_label);
        assertEquals("Name", label.getText().toString());
        // the form's header says what it makes; the text the code never fills is not shown
        assertEquals("New event", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        // The view textView must be GONE on a new event's form.
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
        Rect name = onScreen(activity.infoFragment.binding.nameEdit);
        // The name field must start at or below the label's bottom, have height, and end within
        // the 1920-pixel window.
        assertTrue(name.top >= onScreen(label).bottom && name.height() > 0 && name.bottom <= 1920);

        ScrollView scroll = activity.findViewById(R.id.scroll_view);
        ViewGroup form = activity.findViewById(R.id.fragments_holder);
        // Scrolling by the whole form height overshoots; ScrollView clamps it to its maximum, so
        // the form's last child must end up between the scroll view's top and the window bottom.
        scroll.scrollTo(0, form.getHeight());
        Rect last = onScreen(form.getChildAt(form.getChildCount() - 1));
        assertTrue(last.top >= onScreen(scroll).top && last.bottom <= 1920);
    }

    // The sport picker opens over the whole form with each sport's name whole; the chosen sport's
    // name then shows on its row's background.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theChosenSportShowsOnTheSportRow() {
        loadConfig();
        // Marks the app as started before the activity is built; the gallery test below gives the
        // reason, that the wait view takes the taps until then.
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)).setup().get();
        com.lanvalio.support.SportSelectionView row = activity.findViewById(R.id.sport_view);
        // tap goes through the row's place on screen rather than performClick.
        LocalServer.tap(row);
        shadowOf(Looper.getMainLooper()).idle();
        // Equal bounds show the picker's background covering the whole form holder.
        assertEquals(onScreen(activity.findViewById(R.id.constraint_parent)), onScreen(row.bindingContainer.background));
        TextView basketball = row.bindingContainer.sportsGrid.getChildAt(0).findViewById(R.id.text);
        // Names appear in upper case although the localization holds Soccer and Basketball; grid
        // position 0 is basketball.
        assertEquals("BASKETBALL", basketball.getText().toString());
        assertTrue(basketball.getLayout().getEllipsisCount(0) == 0 && basketball.getLayout().getLineWidth(0) <= basketball.getWidth());

        LocalServer.tap(row.bindingContainer.sportsGrid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = row.findViewById(R.id.label);
        assertEquals("SOCCER", label.getText().toString());
        Rect background = onScreen(row.findViewById(R.id.background));
        // Both the label and the sport logo must lie fully inside the row's background.
        assertTrue(background.contains(onScreen(label)) && background.contains(onScreen(row.findViewById(R.id.sportLogoView))));
    }

    // The poster's gallery button takes the finger's tap on its place in the form: the gallery is
    // asked for a picture, and the picked one shows as the poster.
    @Test
    public void thePostersGalleryButtonShowsThePickedPicture() throws Exception {
        loadConfig();
        // the app has started (its wait view, which takes the taps until then, is gone)
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)).setup().get();
        View gallery = activity.findViewById(R.id.select_picture);
        // With immediate true, the form scrolls at once so the button is on screen where the tap
        // lands.
        gallery.requestRectangleOnScreen(new Rect(0, 0, gallery.getWidth(), gallery.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.tap(gallery);
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The tap must have started an activity for result with ACTION_GET_CONTENT.
        assertTrue("the tap asks the gallery", asked != null && Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction()));
        java.io.File picture = java.io.File.createTempFile("poster", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A small 32 by 18 PNG on disk is enough to decode; PNG is lossless, so the quality of
            // 100 has no effect.
            android.graphics.Bitmap.createBitmap(32, 18, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the result back under the same Intent routes it to the request the editor made.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, activity.photoFragment.posterView.getVisibility());
        assertTrue(activity.photoFragment.posterImage.getDrawable() != null);
    }

    // The home team field offers the user's circles in the overlay that holds the form; the one
    // picked becomes the event's home circle.
    @Test
    public void theHomeTeamFieldOffersTheUsersCircles() throws Exception {
        loadConfig();
        // This reply is given only to GraphQL POSTs whose body holds the circlesV2 selection, and
        // returns one circle with key c1.
        server.replyWhen("POST /graphql", "circlesV2 {key, name, sport, city}", 200,
                "{\"data\":{\"userProfile\":{\"circlesV2\":[{\"key\":\"c1\",\"name\":\"Harbour Kids\",\"city\":\"Geneva\"}]}}}");
        Application app = RuntimeEnvironment.getApplication();
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class,
                new Intent(app, EventEditActivity.class)).setup().get();
        // Polls until the circles field is set, which shows the reply has been received and stored
        // before the field is focused.
        LocalServer.until(() -> activity.infoFragment.circles != null);

        // The suggestion list is expected to appear when the home field gets focus.
        activity.infoFragment.binding.homeEdit.requestFocus();
        // Looking the list up under constraint_parent checks that it sits in the overlay that
        // holds the form.
        android.widget.ListView suggestions = activity.findViewById(R.id.constraint_parent).findViewById(R.id.suggestion_list);
        assertEquals(1, suggestions.getAdapter().getCount());
        // A null view is passed; only position 0 and id 0 drive the pick.
        suggestions.performItemClick(null, 0, 0);
        // Picking stores the circle's key and also shows its name in the field.
        assertEquals("c1", activity.infoFragment.homeCircleKey);
        assertEquals("Harbour Kids", activity.infoFragment.binding.homeEdit.getText().toString());
    }

    // Editing an event, its delete button asks first; once confirmed the event is deleted on the
    // server and the editor closes with OK.
    @Test
    public void theDeleteButtonDeletesTheEventOnceConfirmed() throws Exception {
        loadConfig();
        // This event has no location, unlike the ones atThePark builds.
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Old cup");
        event.put("sport", "soccer");
        FirebaseDatabase.getInstance().getReference("Events/del-1").setValue(event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class).putExtra("eventKey", "del-1");
        EventEditActivity activity = Robolectric.buildActivity(EventEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.delete_button).performClick();
        // The delete button only opens a confirmation dialog; nothing is sent until its positive
        // button is pressed.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_event_text),
                ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.await("DELETE /events/del-1");
        // Polls for up to about one second (100 rounds of 10 ms), idling the looper each time so
        // the delete reply's handler can run and finish the editor.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
