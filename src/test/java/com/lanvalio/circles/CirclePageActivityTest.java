/*
 * Opens CirclePageActivity with circleKey c5 against a LocalServer that answers the GraphQL circle
 * query. It then checks the query's variables, the name row the page's fragment shows, and the
 * edit flow. nameCell searches the fragment's view tree depth-first for the first
 * CirclePageNameCell. The edit button is looked up only among the page's own children, and a
 * result code of 4 from the editor must finish the page.
 */
package com.lanvalio.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

import app.billing.AppState;

/**
 * A circle's page as search and the circles list open it (circleKey): the circle comes from the
 * server's GraphQL circle query, the edit button opens the editor for that circle, and a circle
 * deleted in the editor closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePageActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-page");
        // The app's config (sports and their names), which the login chain loads from the Config node.
        Map<String, Object> bowling = new HashMap<>();
        bowling.put("teamSize", 5L);
        Map<String, Object> sports = new HashMap<>();
        sports.put("bowling", bowling);
        Map<String, Object> config = new HashMap<>();
        config.put("sport", sports);
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        AppState.getConfigurationManager().load(null);
        // The page opens only once configRoot is set, so the sport named in the circle can be
        // matched against the loaded config.
        LocalServer.until(() -> AppState.getConfigurationManager().configRoot != null);
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * Checks the view itself, then each child in order recursively, returning the first match or
     * null when the tree holds none.
     */
    private static CirclePageNameCell nameCell(View view) {
        if (view instanceof CirclePageNameCell) {
            return (CirclePageNameCell) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CirclePageNameCell found = nameCell(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheCircleFromTheServerAndClosesWhenItIsDeleted() throws Exception {
        // Only GraphQL posts whose body contains "circle(bearer" get this reply; admins and
        // members are empty.
        server.replyWhen("POST /graphql", "circle(bearer", 200,
                "{\"data\":{\"circle\":{\"key\":\"c5\",\"name\":\"Tuesday Strikers\",\"city\":\"Leeds\","
                        + "\"sport\":\"bowling\",\"admins\":[],\"members\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePageActivity.class)
                .putExtra("circleKey", "c5");
        CirclePageActivity activity = Robolectric.buildActivity(CirclePageActivity.class, intent).setup().get();
        // Polls until the fragment's circle holds the name from the reply.
        LocalServer.until(() -> "Tuesday Strikers".equals(activity.fragment.circle.getField("name")));

        String sent = null;
        // The loop keeps assigning, so the last matching circle query is the one checked.
        for (String request : server.requests.toArray(new String[0])) {
            if (request.startsWith("POST /graphql ") && request.contains("query circle(")) {
                sent = request;
            }
        }
        assertNotNull(sent);
        JSONObject variables = new JSONObject(sent.substring("POST /graphql ".length())).getJSONObject("variables");
        assertEquals("c5", variables.getString("circleKey"));
        // The bearer variable carries the same string that was passed to signInWithCustomToken in
        // start.
        assertEquals("token-page", variables.getString("bearer"));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout pass makes the fragment create its rows, which nameCell then searches.
        root.layout(0, 0, 1080, 1920);
        CirclePageNameCell name = nameCell(activity.fragment.getView());
        assertNotNull(name);
        assertEquals("Tuesday Strikers", name.binding.nameText.getText().toString());
        assertEquals("Leeds", name.binding.cityText.getText().toString());

        // the page's own edit button (the fragment's rows hold views with the same id)
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.contentView).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.edit_button) {
                page.getChildAt(i).performClick();
            }
        }
        // The shadow records the startActivityForResult call, so the editor is never actually
        // opened.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CircleEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("c5", edit.intent.getStringExtra("circleKey"));
        assertFalse(activity.isFinishing());
        // 4: the circle was deleted in the editor
        shadowOf(activity).receiveResult(edit.intent, 4, null);
        // Delivering result code 4 is enough to finish the page; the page makes no server call for
        // it first.
        assertTrue(activity.isFinishing());
    }
}
