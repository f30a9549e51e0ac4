/*
 * Tests CircleEditActivity against a LocalServer, with a signed-in Firebase user and a Config node
 * holding two sports. That config is loaded through the configuration manager before each test so
 * the sport picker has entries. Helpers open the activity with a forced 1080x1920 layout pass so
 * the ListView's rows exist, focus a field before typing into it, and click a sport in the
 * picker's grid by its tag. Each test scripts the server's reply, fills in or edits the name row,
 * presses doneButton, and checks the request body, the result code and the result intent.
 */
package com.lanvalio.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;
import com.lanvalio.support.SportSelectionView;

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

import app.billing.AppState;

/**
 * The circle editor as the main screen's add button opens it on the circles tab (no extras): a
 * new circle needs a name, a city and a sport before it can be saved, and the save creates it on
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleEditActivityTest {
    /**
     * A fresh server per test, stopped in stop after signing out.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-circles");
        // The sports the app offers come from the Config node, which the login chain loads.
        Map<String, Object> bowling = new HashMap<>();
        // The team sizes are Long values, the type the Firebase database hands back for whole
        // numbers.
        bowling.put("teamSize", 5L);
        Map<String, Object> darts = new HashMap<>();
        darts.put("teamSize", 2L);
        Map<String, Object> sports = new HashMap<>();
        sports.put("bowling", bowling);
        sports.put("darts", darts);
        Map<String, Object> config = new HashMap<>();
        config.put("sport", sports);
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        // The load is asynchronous, so the test waits for configRoot; without the wait the sport
        // grid could still be empty when the editor opens.
        AppState.getConfigurationManager().load(null);
        LocalServer.until(() -> AppState.getConfigurationManager().configRoot != null);
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static CircleEditActivity openNewCircle() {
        // An intent with no extras opens the editor for a new circle.
        return open(new Intent(RuntimeEnvironment.getApplication(), CircleEditActivity.class));
    }

    private static CircleEditActivity open(Intent intent) {
        // setup drives the activity through create, start and resume before the layout pass below.
        CircleEditActivity activity = Robolectric.buildActivity(CircleEditActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Types into a field of the name row the way a user does: the field has the focus. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    private static void chooseSport(CircleNameCell cell, String sport) {
        SportSelectionView sportView = cell.findViewById(R.id.sport_view);
        // Clicking rounded_view opens the sport grid. Each grid child carries its sport under
        // R.id.tag_sport, and every child with a matching tag is clicked, so an unknown sport
        // clicks nothing.
        sportView.findViewById(R.id.rounded_view).performClick();
        GridLayout grid = sportView.getBindingContainer().sportsGrid;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (sport.equals(grid.getChildAt(i).getTag(R.id.tag_sport))) {
                grid.getChildAt(i).performClick();
            }
        }
    }

    private static CircleNameCell nameRow(CircleEditActivity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        // Child 1 of the list is taken as the name row; the cast fails if the row order changes.
        return (CircleNameCell) list.getChildAt(1);
    }

    @Test
    public void aNewCircleIsCreatedWithItsNameCityAndSport() throws Exception {
        // The reply is scripted before the editor opens, so it is ready when the save posts.
        server.reply("POST /v2/circles", 200, "{\"key\":\"c77\"}");
        CircleEditActivity activity = openNewCircle();
        View done = activity.findViewById(R.id.doneButton);
        CircleNameCell row = nameRow(activity);

        type(row.findViewById(R.id.name_text), "Tuesday Strikers");
        type(row.findViewById(R.id.city_text), "Leeds");
        // A name and a city alone leave done disabled; choosing the sport is what enables it.
        assertFalse(done.isEnabled());
        chooseSport(row, "bowling");
        assertTrue(done.isEnabled());

        done.performClick();
        LocalServer.until(activity::isFinishing);
        String sent = server.find("POST /v2/circles ");
        assertNotNull(sent);
        // The recorded request is the prefix "POST /v2/circles " followed by the body, so cutting
        // the prefix leaves the JSON.
        JSONObject body = new JSONObject(sent.substring("POST /v2/circles ".length()));
        assertEquals("Tuesday Strikers", body.getString("name"));
        assertEquals("Leeds", body.getString("city"));
        assertEquals("bowling", body.getString("sport"));
        assertTrue(activity.isFinishing());
        // Result codes seen in these tests: 1 for a created circle, 2 for a changed existing one,
        // 0 for a save without changes, and 4 (in the page test) for a deleted circle.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("c77", shadowOf(activity).getResultIntent().getStringExtra("circleKey"));
    }

    // A refused create shows the error and keeps the editor open with what was typed.
    @Test
    public void aRefusedCreateShowsTheErrorAndKeepsTheEditorOpen() throws Exception {
        // The 500 reply carries a message for the error dialog.
        server.reply("POST /v2/circles", 500, "{\"message\":\"circle limit reached\"}");
        CircleEditActivity activity = openNewCircle();
        CircleNameCell row = nameRow(activity);
        type(row.findViewById(R.id.name_text), "Tuesday Strikers");
        type(row.findViewById(R.id.city_text), "Leeds");
        chooseSport(row, "darts");

        activity.findViewById(R.id.doneButton).performClick();
        LocalServer.until(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(server.find("POST /v2/circles "));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("Tuesday Strikers", activity.getName());
        // No circle is kept from the refused reply, so a later save would try to create it again.
        assertNull(activity.circle);
    }

    // An admin opening an existing circle (circleKey, as the circle page's edit button does): the
    // circle comes from the GraphQL query; saving without a change sends nothing and closes as a
    // cancel, while a changed name is sent to the circle and returned with the circle's key.
    @Test
    public void anExistingCircleIsSavedOnlyWhenChanged() throws Exception {
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // replyWhen answers only GraphQL posts containing "query circle(". Listing the signed-in
        // uid in admins lets this user edit the circle.
        server.replyWhen("POST /graphql", "query circle(", 200,
                "{\"data\":{\"circle\":{\"key\":\"c5\",\"name\":\"Tuesday Strikers\",\"city\":\"Leeds\","
                        + "\"sport\":\"bowling\",\"admins\":[\"" + me + "\"],"
                        + "\"members\":[{\"id\":\"" + me + "\",\"name\":\"Ada\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleEditActivity.class)
                .putExtra("circleKey", "c5");

        CircleEditActivity viewing = open(intent);
        LocalServer.until(() -> "Tuesday Strikers".equals(viewing.getName()));
        // The loaded circle already has a name, city and sport, so done is enabled without any
        // typing.
        assertTrue(viewing.findViewById(R.id.doneButton).isEnabled());
        viewing.findViewById(R.id.doneButton).performClick();
        assertTrue(viewing.isFinishing());
        // Code 0: saving an unchanged circle closes as a cancel.
        assertEquals(0, shadowOf(viewing).getResultCode());

        CircleEditActivity editing = open(intent);
        LocalServer.until(() -> "Tuesday Strikers".equals(editing.getName()));
        View root = editing.getWindow().getDecorView();
        // The layout pass is repeated after the query reply arrives, because open laid out the
        // list before the circle loaded.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        type(nameRow(editing).findViewById(R.id.name_text), "Thursday Strikers");
        editing.findViewById(R.id.doneButton).performClick();
        LocalServer.until(() -> server.find("PUT /circles/c5 ") != null);

        // one save only: the unchanged one sent nothing
        int puts = 0;
        // The loop walks a copied array of the recorded requests rather than the live list.
        for (String request : server.requests.toArray(new String[0])) {
            puts += request.startsWith("PUT /circles/c5 ") ? 1 : 0;
        }
        // One PUT in all: only the edited screen sent one; the unchanged save sent none.
        assertEquals(1, puts);
        JSONObject body = new JSONObject(server.find("PUT /circles/c5 ").substring("PUT /circles/c5 ".length()));
        assertEquals("Thursday Strikers", body.getString("name"));
        // The unchanged city is still in the body, so the PUT carries the whole circle and not
        // just the changed field.
        assertEquals("Leeds", body.getString("city"));
        assertTrue(editing.isFinishing());
        assertEquals(2, shadowOf(editing).getResultCode());
        assertEquals("c5", shadowOf(editing).getResultIntent().getStringExtra("circleKey"));
    }
}
