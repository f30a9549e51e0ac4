/*
 * Drives PaginatedEventsActivity for a circle's future events against a LocalServer. It checks
 * which page requests go out as the list is dragged, what the rows show, and how a swiped row's
 * edit button hands off to the editor. Pages are numbered from 0 with pageSize 10. The events
 * helper builds a page of consecutive events, and the drag helpers send MotionEvents through the
 * real touch path, so RecyclerView's own scrolling and the row's swipe handling both run. Each
 * test registers the first page's reply before opening the activity, since that request goes out
 * during setup.
 */
package com.lanvalio.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.EventCell;
import com.lanvalio.LocalServer;
import com.lanvalio.event.EventEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.circles.ListType;
import app.circles.TimeFrame;

/**
 * The full list of a circle's events in one time frame, as the circle page's section button opens
 * it (state, eventType, key): the first page comes from the server and is shown, and scrolling to
 * the end asks for the next page, unless the last page was shorter than a page (paging ends).
 */
@RunWith(RobolectricTestRunner.class)
public class PaginatedEventsActivityTest {
    /**
     * Shared prefix of every page request. Tests append the page number and pageSize; a lookup
     * with only the page number matches any pageSize that follows it.
     */
    private static final String PAGE = "GET /circles/c5/events?state=future&page=";
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-events");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * Builds a page of count events keyed e<from> up to e<from+count-1>, each starting 3600000 ms
     * after the one before. For example, events(0, 3) gives e0, e1 and e2 at base, base + 3600000
     * and base + 7200000.
     */
    private static String events(int from, int count) {
        StringBuilder json = new StringBuilder("{\"events\":[");
        for (int i = from; i < from + count; i++) {
            // A comma goes before every element except the first, so the array stays valid JSON.
            json.append(i > from ? "," : "").append("{\"key\":\"e").append(i).append("\",\"name\":\"Match ")
                    .append(i).append("\",\"sport\":\"bowling\",\"startTime\":").append(1800000000000L + i * 3600000L)
                    .append("}");
        }
        return json.append("]}").toString();
    }

    /**
     * TimeFrame.Future in the state extra is what the test expects to turn into state=future in
     * the page request.
     */
    private static PaginatedEventsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaginatedEventsActivity.class)
                .putExtra("state", TimeFrame.Future).putExtra("eventType", ListType.Circle).putExtra("key", "c5");
        PaginatedEventsActivity activity = Robolectric.buildActivity(PaginatedEventsActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * A fixed 1080 by 1920 layout makes the RecyclerView bind the rows that shownNames reads.
     */
    private static void layout(PaginatedEventsActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The user's finger drags the list far up and lets go slowly: it scrolls to its end and stops. */
    private static void dragToEnd(RecyclerView list) {
        // Each pair is an event time in ms and a y position. The finger goes down at 900, moves to
        // 800 to pass the touch slop, then jumps far above the screen. It then holds that point
        // for a second and lifts 1000 ms later without moving, so the release velocity is zero and
        // the list moves by the drag alone.
        float[][] moves = {{0, 900}, {1000, 800}, {2000, -50000}, {3000, -50000}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < moves.length; i++) {
            // Events go straight to the list, so its own touch handling scrolls it as a real
            // finger would. x stays at 500 throughout.
            list.dispatchTouchEvent(MotionEvent.obtain(0, (long) moves[i][0], actions[i], 500, moves[i][1], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 500, -50000, 0));
    }

    /**
     * Only EventCell children count. A set ignores row order, and rows with the same name count
     * once.
     */
    private static Set<String> shownNames(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof EventCell) {
                names.add(((TextView) ((EventCell) list.getChildAt(i)).binding.nameText).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void showsTheFirstPageAndAsksForTheNextAtTheEnd() throws Exception {
        server.reply(PAGE + "0&pageSize=10", 200, events(0, 10));
        PaginatedEventsActivity activity = open();
        // Waits until the ten parsed events are in the list before laying out.
        LocalServer.until(() -> activity.events.size() == 10);
        layout(activity);
        // the rows show the events of the page, the first one in the feed's order at the top
        String first = (String) ((app.billing.PlayableEvent) activity.events.get(0)).inner.getField("name");
        assertTrue(first, first.startsWith("Match "));
        assertTrue(shownNames(activity.listView).toString(), shownNames(activity.listView).contains(first));
        // Before any drag, no page 1 may have been requested; a request here would mean paging
        // fires on open.
        assertNull(server.find(PAGE + "1"));

        dragToEnd(activity.listView);
        // Page 1 is requested only once the drag reaches the end, and only because page 0 was a
        // full ten.
        LocalServer.until(() -> server.find(PAGE + "1&pageSize=10") != null);
        assertNotNull(server.find(PAGE + "1&pageSize=10"));
    }

    /** A finger's drag through the window from x to x + dx at the view's middle height; dx 0: a tap. */
    private static void drag(View view, float x, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The pointer moves dx/2 per step. For x 100 and dx 600 the events land at 100, 400
            // and 700, 100 ms apart; with dx 0 all three stay at x, which makes a tap. Dispatching
            // from the root lets the window route each event to the view under it.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, actions[i], x + dx * i / 2, y, 0));
        }
    }

    // A swipe to the right on the creator's event shows its edit button (Edit; the other side's
    // reads Delete), which opens the editor; the name the edit saves shows in the list.
    @Test
    public void aSwipedEventOpensTheEditorAndItsNewNameShows() throws Exception {
        server.reply(PAGE + "0&pageSize=10", 200,
                "{\"events\":[{\"key\":\"e1\",\"name\":\"Derby\",\"isCreator\":true,\"startTime\":1800000000000}]}");
        // opened from the running app, whose startup is done (no wait view over the list)
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        PaginatedEventsActivity activity = open();
        LocalServer.until(() -> activity.events.size() == 1);
        layout(activity);
        // With a single event, the list's first child is that event's cell.
        EventCell cell = (EventCell) activity.listView.getChildAt(0);
        // A 600 px drag to the right on the content view uncovers the right-swipe button.
        drag(cell.binding.contentView, 100, 600);
        // A second layout places the uncovered button, so its window position is current for the
        // tap.
        layout(activity);
        View edit = cell.binding.swipeRightButton;
        assertEquals("Edit", ((TextView) edit).getText().toString());
        assertEquals("Delete", ((TextView) cell.binding.swipeLeftButton).getText().toString());
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        // Taps the button's center: x is its window left plus half its width, and drag supplies
        // its middle height.
        drag(edit, at[0] + edit.getWidth() / 2f, 0);
        LocalServer.settle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("e1", editor.getStringExtra("eventKey"));

        // the server keeps the edit in the event's record
        FirebaseDatabase.getInstance().getReference("Events/e1/name").setValue("Derby replay");
        LocalServer.settle();
        layout(activity);
        // A one-element set also checks that no other row is shown.
        assertEquals(Set.of("Derby replay"), shownNames(activity.listView));
    }

    @Test
    public void aShortPageEndsPaging() throws Exception {
        // Three events, fewer than the pageSize of 10, mark this as the last page.
        server.reply(PAGE + "0&pageSize=10", 200, events(0, 3));
        PaginatedEventsActivity activity = open();
        LocalServer.until(() -> activity.events.size() == 3);
        layout(activity);
        assertEquals(3, shownNames(activity.listView).size());
        // This is the same drag that triggers page 1 in the first test; here it must send nothing.
        dragToEnd(activity.listView);
        LocalServer.settle();
        assertNull(server.find(PAGE + "1"));
    }
}
