/*
 * Stores Places/p1 with a name and two recording sessions, opens PlaceActivity on it with placeKey
 * and companyKey, and checks the live list. The list has one row per session that has a liveURL,
 * labelled with the session's name, and gains a row when a session's liveURL is written while the
 * screen is open.
 */
package com.lanvalio.place;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A place's screen as the places list opens it (placeKey, companyKey): it lists the place's live
 * cameras from its record and follows changes to the record. (A tapped camera first asks the Cast
 * framework for a session, which needs Google Play services: not on this host, so the tap is not
 * tested here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    /**
     * When liveUrl is null the key is left out entirely, so that session's record has no liveURL
     * at all.
     */
    private static Map<String, Object> camera(String name, String liveUrl) {
        Map<String, Object> session = new HashMap<>();
        session.put("name", name);
        if (liveUrl != null) {
            session.put("liveURL", liveUrl);
        }
        return session;
    }

    @Test
    public void listsTheLiveCamerasAndFollowsTheRecord() throws Exception {
        Map<String, Object> sessions = new HashMap<>();
        sessions.put("s1", camera("Lane 3", "http://127.0.0.1:9/live/s1.m3u8"));
        // a recording session that is not streamed has no row
        sessions.put("s2", camera("Lane 4", null));
        Map<String, Object> place = new HashMap<>();
        place.put("name", "Lane Palace");
        place.put("sport", "bowling");
        place.put("activeRecordingSessionsOptions", sessions);
        FirebaseDatabase.getInstance().getReference("Places/p1").setValue(place);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class)
                .putExtra("placeKey", "p1").putExtra("companyKey", "co1");
        PlaceActivity activity = Robolectric.buildActivity(PlaceActivity.class, intent).setup().get();
        LinearLayout live = activity.findViewById(R.id.live_list);
        // Rows arrive only after the record loads, so the test polls. Only s1 has a liveURL, so
        // exactly one row, Lane 3, is expected, and the title shows the place's name.
        LocalServer.until(() -> live.getChildCount() > 0);
        assertEquals("Lane Palace", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals(1, live.getChildCount());
        assertEquals("Lane 3", ((TextView) live.getChildAt(0)).getText().toString());

        // a second camera goes live while the screen is open
        FirebaseDatabase.getInstance().getReference("Places/p1/activeRecordingSessionsOptions/s2/liveURL")
                .setValue("http://127.0.0.1:9/live/s2.m3u8");
        // Writing only s2's liveURL must take the list from one row to two without reopening the
        // screen.
        LocalServer.until(() -> live.getChildCount() == 2);
        assertEquals(2, live.getChildCount());
    }
}
