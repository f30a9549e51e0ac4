package com.lanvalio.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event screen as the event lists open it (EventActivity with the "eventKey" extra), the event
 * coming from the realtime database and the app's server answering on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EventActivityTest {
    private LocalServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        base = server.url();
        // The app's requests carry the signed-in user's token: a user signs in with a token of
        // the app's server
        FirebaseAuth.getInstance().signInWithCustomToken("viewer-token");
    }

    // the screens a test opened end with it, so their poll timers stop
    private final java.util.List<org.robolectric.android.controller.ActivityController<EventActivity>> opened =
            new java.util.ArrayList<>();

    @After
    public void stopServer() {
        for (org.robolectric.android.controller.ActivityController<EventActivity> screen : opened) {
            screen.destroy();
        }
        server.stop();
    }

    private Map<String, Object> liveEvent(String name) {
        Map<String, Object> session = new HashMap<>();
        session.put("liveURL", base + "live/" + name + ".m3u8");
        session.put("deviceID", "device-1");
        Map<String, Object> sessions = new HashMap<>();
        sessions.put("session-1", session);
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("sport", "soccer");
        event.put("creatorID", "owner-1");
        event.put("activeRecordingSessionsOptions", sessions);
        return event;
    }

    /** Stores the event in the realtime database and opens its screen with the event key. */
    private EventActivity open(String key, Map<String, Object> event) throws Exception {
        FirebaseDatabase.getInstance().getReference("Events/" + key).setValue(event);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EventActivity.class).putExtra("eventKey", key);
        org.robolectric.android.controller.ActivityController<EventActivity> screen =
                Robolectric.buildActivity(EventActivity.class, intent).setup();
        opened.add(screen);
        EventActivity activity = screen.get();
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server has seen a request starting with the given text. */
    private boolean awaitRequest(String start) throws Exception {
        LocalServer.until(() -> sent(start));
        // the reply's delivery on the main thread
        Thread.sleep(50);
        idle();
        return sent(start);
    }

    private boolean sent(String start) {
        return server.find(start) != null;
    }

    private static void tap(View view) {
        LocalServer.tap(view);
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject parametersOf(Intent intent) throws Exception {
        String path = intent.getStringExtra("parameterFilePath");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    @Test
    public void tappingALiveSessionPlaysItsStream() throws Exception {
        EventActivity activity = open("ev-live", liveEvent("Final"));

        LiveCell cell = find(activity.itemsList, LiveCell.class);
        assertNotNull("the feed shows the live session", cell);
        cell.performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        JSONObject params = parametersOf(started.intent);
        assertEquals(base + "live/Final.m3u8", params.getString("liveURL"));
        assertEquals("ev-live", params.getString("eventID"));
        assertTrue(params.getBoolean("showClickerButton"));
        JSONArray urls = params.getJSONArray("liveURLs");
        assertEquals(1, urls.length());
        assertEquals(base + "live/Final.m3u8", urls.getString(0));
    }

    @Test
    public void theClickButtonMarksAHighlightOnlyWhileLive() throws Exception {
        // No camera streams: nothing to mark, the button is away and a tap sends nothing
        Map<String, Object> waiting = liveEvent("Waiting");
        waiting.remove("activeRecordingSessionsOptions");
        EventActivity idleScreen = open("ev-waiting", waiting);
        assertEquals(View.GONE, idleScreen.clickButton.getVisibility());
        idleScreen.clickButton.performClick();
        Thread.sleep(200);
        idle();
        assertFalse(sent("POST /events/ev-waiting/clicks"));

        server.reply("POST /events/ev-click/clicks", 200, "{\"clickKey\":\"click-1\",\"momentKey\":\"moment-1\"}");
        EventActivity activity = open("ev-click", liveEvent("Derby"));
        assertEquals(View.VISIBLE, activity.clickButton.getVisibility());
        activity.clickButton.performClick();
        assertTrue(awaitRequest("POST /events/ev-click/clicks"));
        JSONObject body = new JSONObject(server.await("POST /events/ev-click/clicks"));
        assertEquals("ev-click", body.getString("eventKey"));
        assertEquals("soft", body.getString("source"));
        assertTrue(body.getLong("timeStamp") > 0);
        // The placeholder of the click waits for the server's moment under its key
        LocalServer.until(() -> activity.mediaCache.get("moment-1") != null);
        assertEquals("click0", activity.mediaCache.get("moment-1"));
    }

    @Test
    public void theLiveViewOpensOnlyWithTheServersAccess() throws Exception {
        // A paid event the user has not bought: the purchase sheet, no stream configuration
        Map<String, Object> paid = liveEvent("Paid");
        paid.put("access", "restricted");
        server.reply("GET /events/ev-paid/access-control", 200, "{\"fullAccess\":false}");
        EventActivity locked = open("ev-paid", paid);
        assertEquals("the header offers the purchase", View.VISIBLE, locked.findViewById(R.id.buy_button).getVisibility());
        find(locked.itemsList, LiveCell.class).ui.buttonShare.performClick();
        assertTrue(awaitRequest("GET /events/ev-paid/access-control"));
        LocalServer.until(() -> locked.event.userOverride != null);
        assertEquals(Boolean.FALSE, locked.event.userOverride);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the purchase sheet is shown", sheet);
        assertTrue(sheet.isShowing());
        Thread.sleep(200);
        idle();
        assertFalse(sent("GET /live-stream-config"));

        // An event the server grants: the stream configuration of this event is asked for
        server.reply("GET /events/ev-open/access-control", 200, "{\"fullAccess\":true}");
        EventActivity granted = open("ev-open", liveEvent("Open"));
        find(granted.itemsList, LiveCell.class).ui.buttonShare.performClick();
        assertTrue(awaitRequest("GET /events/ev-open/access-control"));
        assertTrue(awaitRequest("GET /live-stream-config?eventKey=ev-open"));
        // The stream configuration's reply opens the camera options
        assertNotNull(granted.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void theCameraPinGuardsTheScoreView() throws Exception {
        Map<String, Object> event = liveEvent("Cup");
        event.put("cameraPinCode", 4321L);
        // the score view, once open, follows the event's score stream
        server.reply("GET /score-streams/ev-pin", 200, "{\"scoreStream\":{\"entries\":[]}}");
        EventActivity activity = open("ev-pin", event);
        activity.headerHolder.findViewById(R.id.score_view).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        android.widget.TextView pin = dialog.findViewById(R.id.pincode);

        pin.setText("1234");
        idle();
        assertTrue("a wrong code keeps the dialog", dialog.isShowing());
        assertEquals("", pin.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("scoreContainerFragment"));

        pin.setText("4321");
        idle();
        assertFalse(dialog.isShowing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("scoreContainerFragment"));
    }

    @Test
    public void theHeaderShowsTheScoreOfAnEventWithoutACompany() throws Exception {
        Map<String, Object> event = liveEvent("Cup");
        Map<String, Object> score = new HashMap<>();
        score.put("left", 2L);
        score.put("right", 1L);
        score.put("period", 1L);
        score.put("timeStamp", 1000L);
        event.put("score", score);
        View scoreView = open("ev-score", event).headerHolder.findViewById(R.id.score_view);
        assertEquals("2", ((android.widget.TextView) scoreView.findViewById(R.id.left_score)).getText().toString());
        assertEquals("1", ((android.widget.TextView) scoreView.findViewById(R.id.right_score)).getText().toString());
        // the out dots are baseball's alone
        assertFalse(scoreView.findViewById(R.id.dot1).isShown());
    }

    @Test
    public void theEventsNameAndTeamsShowOnItsScreen() throws Exception {
        Map<String, Object> event = liveEvent("Lakeside Derby");
        event.put("homeTeam", "Reds");
        event.put("awayTeam", "Blues");
        View header = open("ev-names", event).headerHolder;
        assertEquals("Lakeside Derby", ((android.widget.TextView) header.findViewById(R.id.event_name)).getText().toString());
        assertEquals("Reds", ((android.widget.TextView) header.findViewById(R.id.home_label)).getText().toString());
        assertEquals("Blues", ((android.widget.TextView) header.findViewById(R.id.away_label)).getText().toString());
    }

    // After an undo the server hands the score before it back, an entry the header holds already.
    @Test
    public void theHeadersScoreGoesBackWithAnUndo() throws Exception {
        View scoreView = open("ev-undo", liveEvent("Cup")).headerHolder.findViewById(R.id.score_view);
        com.google.firebase.database.DatabaseReference score = FirebaseDatabase.getInstance().getReference("Events/ev-undo/score");
        long[][] entries = {{1, 0, 1000}, {1, 1, 2000}, {1, 0, 1000}};
        for (long[] entry : entries) {
            Map<String, Object> value = new HashMap<>();
            value.put("left", entry[0]);
            value.put("right", entry[1]);
            value.put("period", 1L);
            value.put("timeStamp", entry[2]);
            score.setValue(value);
            idle();
        }
        assertEquals("1", ((android.widget.TextView) scoreView.findViewById(R.id.left_score)).getText().toString());
        assertEquals("0", ((android.widget.TextView) scoreView.findViewById(R.id.right_score)).getText().toString());
    }

    // The event menu's duplicate: the copy the editor saved opens in the screen's place.
    @Test
    public void theDuplicatedEventOpens() throws Exception {
        Map<String, Object> event = liveEvent("Derby");
        event.put("creatorID", FirebaseAuth.getInstance().getCurrentUser().getUid());
        EventActivity activity = open("ev-dup", event);
        chooseInEventMenu(activity, "duplicate");
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EventEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertTrue(edit.intent.getBooleanExtra("isDuplicate", false));
        shadowOf(activity).receiveResult(edit.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("eventKey", "ev-copy"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ev-copy", opened.getStringExtra("eventKey"));
    }

    @Test
    public void addingACameraAsksTheCameraPinThenStartsTheRecorder() throws Exception {
        Map<String, Object> event = liveEvent("Cup");
        event.put("cameraPinCode", 4321L);
        EventActivity activity = open("ev-cam", event);
        View addCamera = activity.findViewById(R.id.add_camera_button);
        assertNotNull("the open event's header has the add-camera button", addCamera);
        addCamera.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView pin = dialog.findViewById(R.id.pincode);
        pin.setText("1234");
        idle();
        assertTrue("a wrong code keeps the dialog", dialog.isShowing());
        assertFalse(sent("GET /live-stream-config"));

        pin.setText("4321");
        idle();
        assertFalse(dialog.isShowing());
        // the event's stream configuration opens the camera options, whose start button starts
        // the recorder for this event
        assertTrue(awaitRequest("GET /live-stream-config?eventKey=ev-cam"));
        app.camera.options.CameraOptionsDialog options = (app.camera.options.CameraOptionsDialog)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        idle();
        // the start button stays on the sheet under its list of options
        View start = options.getDialog().findViewById(R.id.startCameraButton);
        int[] at = new int[2];
        start.getLocationInWindow(at);
        assertTrue(start.getHeight() > 0 && at[1] + start.getHeight() <= start.getRootView().getHeight());
        start.performClick();
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lanvalio.recorder.LandscapeVideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals("ev-cam", parametersOf(recorder).getString("eventKey"));
        assertTrue(parametersOf(recorder).getInt("bufferDuration") >= activity.minBufferDuration);

        // the sheet open again when the screen turns: the screen is made again, without the sheet
        addCamera.performClick();
        idle();
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pincode)).setText("4321");
        LocalServer.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        EventActivity turned = opened.get(0).recreate().get();
        idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));

        // No camera PIN, no company of the user's and no device location at the venue: adding a
        // camera is only explained
        EventActivity away = open("ev-away", liveEvent("Away"));
        away.findViewById(R.id.add_camera_button).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(away.getString(R.string.only_at_location_allowed),
                ((android.widget.TextView) info.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(away).getNextStartedActivity());
    }

    /** The row of a camera option list that reads the text. */
    private static View optionRow(Dialog sheet, String text) {
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.textView);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no option row " + text);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCameraOptionsKeepEachChoiceAndPortraitStartsThePortraitRecorder() throws Exception {
        server.reply("GET /live-stream-config?eventKey=ev-opts", 200,
                "{\"optionDefaults\":{\"publishLive\":true},\"optionVisibility\":{\"instantReplay\":true,\"publishLive\":true}}");
        Map<String, Object> event = liveEvent("Cup");
        event.put("cameraPinCode", 4321L);
        EventActivity activity = open("ev-opts", event);
        activity.findViewById(R.id.add_camera_button).performClick();
        idle();
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pincode)).setText("4321");
        assertTrue(awaitRequest("GET /live-stream-config?eventKey=ev-opts"));
        app.camera.options.CameraOptionsDialog options = (app.camera.options.CameraOptionsDialog)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        idle();
        Dialog sheet = options.getDialog();
        // each row shows only its own widgets: a header row its picture and title
        View header = optionRow(sheet, activity.getString(R.string.highlights));
        assertNull(header.findViewById(R.id.firstToggleButton));
        assertNull(header.findViewById(R.id.switchView));

        // tapping the chosen segment keeps it, the other one changes the choice (the rows are
        // rebound once the segments have settled)
        Thread.sleep(400);
        View streaming = sheet.findViewById(R.id.firstToggleButton);
        streaming.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(Boolean.TRUE, options.optionsFragment.adapter.settings.get("publishLive"));
        sheet.findViewById(R.id.secondToggleButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(Boolean.FALSE, options.optionsFragment.adapter.settings.get("publishLive"));

        // the camera settings page's Portrait, then back and start
        optionRow(sheet, activity.getString(R.string.camera)).performClick();
        idle();
        optionRow(sheet, activity.getString(R.string.portrait)).performClick();
        sheet.findViewById(R.id.back_button).performClick();
        idle();
        sheet.findViewById(R.id.startCameraButton).performClick();
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lanvalio.recorder.PortraitVideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals("portrait", parametersOf(recorder).getString("orientation"));
        assertFalse(parametersOf(recorder).getBoolean("publishLive"));
    }

    @Test
    public void aPinProtectedEventOpensOnceTheServerTakesItsCode() throws Exception {
        Map<String, Object> event = liveEvent("Private");
        event.put("pinCode", 2468L);
        server.reply("GET /events/ev-locked", 403, "{\"message\":\"This event needs its access code\"}");
        EventActivity activity = open("ev-locked", event);
        assertTrue(awaitRequest("GET /events/ev-locked "));
        LocalServer.settle();
        assertNull("nothing of the event shows yet", activity.getSupportFragmentManager().findFragmentByTag(activity.headerTag));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.widget.TextView) dialog.findViewById(R.id.pincode)).setText("2468");
        assertTrue(awaitRequest("GET /events/ev-locked?pinCode=2468"));
        assertFalse(dialog.isShowing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(activity.headerTag));

        // once the server knows the user's code (as after the main screen asked for it), the
        // event opens without asking again
        server.reply("GET /events/ev-locked", 200, "{}");
        EventActivity again = open("ev-locked", event);
        LocalServer.until(() -> again.getSupportFragmentManager().findFragmentByTag(again.headerTag) != null);
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(again.headerTag));
    }

    /** Chooses the menu entry with the given key in the event menu the more button opens. */
    private static List<String> chooseInEventMenu(EventActivity activity, String key) {
        // the screen's own more button, in the header (the feed's cells have theirs)
        activity.headerHolder.findViewById(R.id.more_button).performClick();
        idle();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = menu.getListView();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.add(((app.core.LabeledItem) list.getAdapter().getItem(i)).detail);
        }
        if (keys.contains(key)) {
            list.performItemClick(list.getAdapter().getView(keys.indexOf(key), null, list), keys.indexOf(key), 0);
            idle();
        }
        return keys;
    }

    @Test
    public void theEventMenuKeepsTheUsersEventsAndOpensTheEventsCompany() throws Exception {
        Map<String, Object> event = liveEvent("League");
        event.put("companyKey", "co-1");
        EventActivity activity = open("ev-menu", event);
        Map<String, Object> user = new HashMap<>();
        activity.loginState.userData = user;
        try {
            // not among the user's events: it is added to them, and then offered for removal
            List<String> keys = chooseInEventMenu(activity, "events_add");
            assertFalse("only the creator may duplicate it", keys.contains("duplicate"));
            assertFalse("it names no circle", keys.contains("go_to_circle_home"));
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            assertTrue(awaitRequest("PUT /users/" + uid + "/events/ev-menu"));
            assertEquals("the list that opened it reloads", 1, shadowOf(activity).getResultCode());
            chooseInEventMenu(activity, "events_remove");
            assertTrue(awaitRequest("DELETE /users/" + uid + "/events/ev-menu"));
            assertTrue(chooseInEventMenu(activity, "go_to_company").contains("events_add"));
            Intent company = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.lanvalio.companies.CompanyPageActivity.class.getName(), company.getComponent().getClassName());
            assertEquals("co-1", company.getStringExtra("companyKey"));
        } finally {
            activity.loginState.userData = null;
        }
    }

    // The system Back leaves the event screen, which has no close control of its own.
    @Test
    public void backLeavesTheEventScreen() throws Exception {
        EventActivity activity = open("ev-back", liveEvent("Derby"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilterRowNamesTheChosenFilter() throws Exception {
        EventActivity activity = open("ev-filter", liveEvent("Derby"));
        android.widget.TextView label = find(activity.itemsList, FilterCell.class).findViewById(R.id.label);
        assertEquals("HIGHLIGHTS", label.getText().toString());
        label.performClick();
        idle();
        android.widget.ListView filters = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        filters.performItemClick(filters.getAdapter().getView(1, null, filters), 1, 0);
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        label = find(activity.itemsList, FilterCell.class).findViewById(R.id.label);
        assertEquals("MY MOMENTS", label.getText().toString());
    }

    @Test
    public void aFilterChosenAfterAClickLeavesTheClicksPlaceholderOut() throws Exception {
        server.reply("POST /events/ev-click-filter/clicks", 200, "{\"clickKey\":\"click-1\",\"momentKey\":\"moment-1\"}");
        EventActivity activity = open("ev-click-filter", liveEvent("Derby"));
        activity.clickButton.performClick();
        assertTrue(awaitRequest("POST /events/ev-click-filter/clicks"));
        find(activity.itemsList, FilterCell.class).findViewById(R.id.label).performClick();
        idle();
        android.widget.ListView filters = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        filters.performItemClick(filters.getAdapter().getView(1, null, filters), 1, 0);
        idle();
        // the placeholder (no moment yet, so no tags of this user) is not one of "my moments"
        assertTrue(activity.sortedMoments.isEmpty());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h480dp-xxhdpi")
    public void aClipRowOpensItsClipAndMarksItAFavourite() throws Exception {
        Map<String, Object> event = liveEvent("Cup final");
        Map<String, Object> moments = new HashMap<>();
        moments.put("m1", true);
        event.put("moments", moments);
        Map<String, Object> clips = new HashMap<>();
        clips.put("c1", true);
        Map<String, Object> moment = new HashMap<>();
        moment.put("eventKey", "ev-clips");
        moment.put("videoClips", clips);
        moment.put("status", "processed");
        FirebaseDatabase.getInstance().getReference("Moments/m1").setValue(moment);
        Map<String, Object> clip = new HashMap<>();
        clip.put("eventID", "ev-clips");
        clip.put("momentKey", "m1");
        clip.put("videoURL", base + "clips/c1.mp4");
        FirebaseDatabase.getInstance().getReference("VideoClips/c1").setValue(clip);
        EventActivity activity = open("ev-clips", event);
        activity.loginState.userData = new HashMap<>();
        try {
            // the screen's poll rebuilds the feed with the loaded moment as it opens, not a poll period later
            LocalServer.until(() -> !activity.sortedMoments.isEmpty());
            assertFalse("the clip's row shows at once", activity.sortedMoments.isEmpty());
            // a shorter screen (the window of this test, 1440 pixels high), which the rows run past once the clip's row has loaded
            View root = activity.getWindow().getDecorView();
            LocalServer.until(() -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1440);
                return activity.itemsList.canScrollList(1);
            });
            // the list scrolled up, as a finger does, with the header going up with it
            activity.itemsList.scrollListBy(300);
            // laid out again a frame later, as the screen's poll may have it, at the window's own size
            activity.itemsList.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            assertTrue(activity.headerHolder.getTranslationY() < 0);
            // the feed rebuilt with the row in sight (no clip watched yet) keeps it
            activity.refreshUi();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            ClipCell cell = find(activity.itemsList, ClipCell.class);
            assertNotNull("the moment's clip has its row", cell);
            // a finger on the clip, below the header
            tap(cell.getUi().overlayView);
            ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(VideoPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
            JSONObject params = parametersOf(player.intent);
            assertEquals("c1", params.getString("clipID"));
            assertEquals(base + "clips/c1.mp4", params.getString("videoURL"));

            // a clip that is not a favourite yet becomes one
            cell.getUi().favoriteButton.performClick();
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            assertTrue(awaitRequest("PUT /users/" + uid + "/events/ev-clips/favorites/videoClips/c1"));
            assertFalse(sent("DELETE /users/"));

            // the clip menu's download saves the clip in the shared Movies folder
            server.reply("GET /clips/c1.mp4", 200, "mp4-bytes");
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            cell.getUi().moreButton.performClick();
            android.widget.ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < menu.getCount(); i++) {
                if ("download".equals(((app.core.LabeledItem) menu.getItemAtPosition(i)).detail)) {
                    menu.performItemClick(null, i, 0);
                }
            }
            String done = activity.getString(R.string.download_complete);
            LocalServer.until(() -> done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            java.io.File movies = android.os.Environment.getExternalStoragePublicDirectory("Movies");
            assertEquals("mp4-bytes", new String(Files.readAllBytes(movies.listFiles()[0].toPath()), StandardCharsets.UTF_8));

            // the comment typed into the clip's comment field is what its button posts
            cell.getUi().buttonComment.performClick();
            List<Object> nodes = cell.getUi().commentContainer.composer.a.nodes;
            for (Object node : nodes) {
                if (node instanceof androidx.compose.material3.TextFieldKt.Field) {
                    ((androidx.compose.material3.TextFieldKt.Field) node).onValueChange.invoke(new textinput.TextFieldValue("Great goal", 0L));
                }
            }
            idle();
            for (Object node : nodes) {
                if (node instanceof support.ComposeFunctions.IconButton) {
                    ((support.ComposeFunctions.IconButton) node).onClick.invoke();
                }
            }
            assertEquals("Great goal", new JSONObject(server.await("POST /v2/video-clips/c1/comment")).getString("text"));
        } finally {
            activity.loginState.userData = null;
        }
    }

    @Test
    public void theEventScreenKeepsTheAppRunningBehindANotification() throws Exception {
        EventActivity activity = open("ev-keep", liveEvent("Night game"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepRunningService.class.getName(), started.getComponent().getClassName());
        KeepRunningService service = Robolectric.buildService(KeepRunningService.class, started).create().get();
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("the service runs in the foreground", notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EventActivity.class.getName(), tap.getComponent().getClassName());
        // the tap's plain intent returns to the running event screen, which runs once
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                activity.getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode);

        opened.remove(opened.size() - 1).destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(KeepRunningService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theEventsMomentsAndMediaFilesAreLoadedForItsFeed() throws Exception {
        Map<String, Object> event = liveEvent("Derby");
        Map<String, Object> moments = new HashMap<>();
        moments.put("m1", true);
        event.put("moments", moments);
        Map<String, Object> mediaFiles = new HashMap<>();
        mediaFiles.put("f1", true);
        event.put("mediaFiles", mediaFiles);
        Map<String, Object> moment = new HashMap<>();
        moment.put("eventKey", "ev-feed");
        FirebaseDatabase.getInstance().getReference("Moments/m1").setValue(moment);
        EventActivity activity = open("ev-feed", event);
        assertTrue(activity.momentsById.containsKey("m1"));
        assertTrue(activity.mediaFiles.containsKey("f1"));
    }

    // The highlights request answers without a url while the event has no highlights yet.
    @Test
    public void anEventWithoutHighlightsShowsNoHighlightRow() throws Exception {
        EventActivity activity = open("ev-nohl", liveEvent("Derby"));
        assertTrue(awaitRequest("GET /v2/highlights-request/ev-nohl"));
        LocalServer.settle();
        for (Object item : activity.items) {
            assertFalse(((app.event.ui.FeedItem) item).type == app.event.ui.FeedItemType.Highlight);
        }
    }

    /** A recording of the event that the recorder left on the device, uploaded as the media file uploadKey (or not yet: null). */
    private static app.media2.RecordingInfo deviceRecording(String eventKey, long start, String uploadKey) throws Exception {
        app.media2.RecordingInfo recording = new app.media2.RecordingInfo("Vidmark_" + eventKey, false);
        recording.ownerKey = eventKey;
        recording.startTime = start;
        recording.endTime = start + 10000;
        recording.fileSize = 1L;
        recording.unusedLabel = uploadKey;
        Files.write(recording.getVideoFile().toPath(), new byte[] {1});
        app.media.MediaHelper.saveRecording(recording);
        app.billing.AppState.recordingsManager = new app.media2.RecordingStore(RuntimeEnvironment.getApplication());
        return recording;
    }

    /** The shown page of the event's records row. */
    private static EventRecordCell recordCell(EventActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(activity.itemsList, EventRecordCell.class);
    }

    @Test
    public void aRecordingOnTheDeviceHasItsRecordRowThatPlaysAndUploadsIt() throws Exception {
        EventRecordCell.selectedSource = null;
        Map<String, Object> event = liveEvent("Derby");
        event.put("creatorID", FirebaseAuth.getInstance().getCurrentUser().getUid());
        server.replyWhen("POST /graphql", "eventUserSpecificInfo", 200,
                "{\"data\":{\"eventUserSpecificInfo\":{\"authorizedActions\":{\"uploadMediaFile\":true}}}}");
        app.media2.RecordingInfo recording = deviceRecording("ev-rec", System.currentTimeMillis() - 60000, null);
        EventActivity activity = open("ev-rec", event);
        LocalServer.until(() -> Boolean.TRUE.equals(activity.cachedAdminFlag));
        EventRecordCell cell = recordCell(activity);
        assertNotNull("the device's recording has its record row", cell);
        tap(cell.getUi().imageView);
        JSONObject params = parametersOf(shadowOf(activity).getNextStartedActivity());
        assertEquals("ev-rec", params.getString("eventID"));
        assertTrue(params.has("recordingPlaylist"));

        tap(cell.getUi().uploadButton);
        assertEquals(activity.getString(R.string.upload_queued), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(app.billing.AppState.getUploadQueue().findTaskForRecording(recording));
    }

    @Test
    public void anUploadedRecordDownloadsAndItsDeviceCopyIsDeleted() throws Exception {
        EventRecordCell.selectedSource = null;
        long start = System.currentTimeMillis() - 60000;
        Map<String, Object> event = liveEvent("Derby");
        event.put("creatorID", FirebaseAuth.getInstance().getCurrentUser().getUid());
        event.put("mediaFiles", java.util.Collections.singletonMap("f1", true));
        Map<String, Object> file = new HashMap<>();
        file.put("videoURL", base + "files/f1.mp4");
        file.put("downloadURL", base + "files/f1.mp4");
        file.put("startTime", start);
        file.put("duration", 10000L);
        file.put("upload", java.util.Collections.singletonMap("state", "done"));
        FirebaseDatabase.getInstance().getReference("MediaFiles/f1").setValue(file);
        deviceRecording("ev-up", start, "f1");
        server.reply("GET /files/f1.mp4", 200, "mp4-bytes");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        EventActivity activity = open("ev-up", event);
        LocalServer.until(() -> !activity.mediaFiles.isEmpty() && activity.mediaFiles.get("f1").getField("videoURL") != null);
        activity.refreshUi();
        idle();
        // the uploaded file: its source, then download
        EventRecordCell cell = recordCell(activity);
        tap(cell.getUi().optUploaded);
        recordCell(activity);
        tap(cell.getUi().downloadButton);
        String done = activity.getString(R.string.download_complete);
        LocalServer.until(() -> done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(done, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the device's copy: its source, then delete, confirmed
        tap(cell.getUi().optLocal);
        recordCell(activity);
        tap(cell.getUi().deleteButton);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.billing.AppState.getRecordingsManager().recordingsForKey("ev-up").isEmpty());
    }

    @Test
    public void theFilterRowsFilterOpensTheFilterDialogAndTheHeaderReadsAfterAScroll() throws Exception {
        EventActivity activity = open("ev-rows", liveEvent("Derby"));
        tap(find(activity.itemsList, FilterCell.class).findViewById(R.id.filter));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the header moved up part way: the more button goes with the name, off the header's other rows
        activity.headerHolder.setTranslationY(-60);
        View more = activity.headerHolder.findViewById(R.id.more_button);
        View bind = activity.findViewById(R.id.bind_encoders_button);
        int[] moreAt = new int[2];
        int[] bindAt = new int[2];
        more.getLocationOnScreen(moreAt);
        bind.getLocationOnScreen(bindAt);
        assertTrue(moreAt[1] + more.getHeight() <= bindAt[1]);
    }

    @Test
    public void theHighlightRowShowsItsPictureAndWordAndATapPlaysTheHighlights() throws Exception {
        String highlights = base + "highlights/ev-hl/1.mp4";
        server.reply("GET /v2/highlights-request/ev-hl", 200, "{\"available\":true,\"processing\":false,\"url\":\"" + highlights + "\"}");
        EventActivity activity = open("ev-hl", liveEvent("Derby"));
        View root = activity.getWindow().getDecorView();
        LocalServer.until(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return find(activity.itemsList, HighlightCell.class) != null;
        });
        HighlightCell cell = find(activity.itemsList, HighlightCell.class);
        View picture = cell.findViewById(R.id.imageView);
        assertTrue("the picture fills the row", picture.getHeight() > cell.getHeight() / 2);
        ArrayList<View> words = new ArrayList<>();
        cell.findViewsWithText(words, activity.getString(R.string.highlights), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the picture's word shows", words.size() == 1 && words.get(0).isShown() && words.get(0).getWidth() > 0);

        tap(picture);
        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the tap opens the player", player);
        assertEquals(VideoPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        assertEquals(highlights, parametersOf(player.intent).getString("videoURL"));
    }
}
