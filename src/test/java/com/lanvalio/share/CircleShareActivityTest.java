/*
 * Builds CircleShareActivity from an intent shaped like the one the share sheet sends, after
 * writing the circle's record to Circles/<key> in the database. The header's event name comes from
 * the shareable at once, while the circle name is polled with LocalServer.until because it follows
 * the record read after start. Each test ends by pressing a button and checking the finish and
 * result code it leaves.
 */
package com.lanvalio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import com.lanvalio.LocalServer;

import share.ShareContent;

/**
 * The circle share screen as the share sheet opens it for a tapped circle (shareable, imageURL,
 * circleName, feedKey, circleKey): the header follows the circle's record, Done ends with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleShareActivityTest {

    /**
     * Only circleKey and circleName vary; the shareable always carries the name Strike night,
     * shown as the event name, and an empty postParams map. A null circleName leaves that extra
     * out.
     */
    private static Intent launch(String circleKey, String circleName) {
        ShareContent content = new ShareContent();
        content.name = "Strike night";
        content.postParams = new HashMap();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleShareActivity.class)
                .putExtra("shareable", content.toJson())
                .putExtra("imageURL", "")
                .putExtra("feedKey", "f7")
                .putExtra("circleKey", circleKey);
        if (circleName != null) {
            intent.putExtra("circleName", circleName);
        }
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCircleFromItsRecordAndDoneEndsWithOk() throws Exception {
        Map<String, Object> circle = new HashMap<>();
        circle.put("name", "Tuesday Strikers");
        // Written before the activity starts; the name view is polled until the record's name
        // replaces whatever it showed first, such as the intent's Strikers.
        FirebaseDatabase.getInstance().getReference("Circles/c7").setValue(circle);
        CircleShareActivity activity = Robolectric.buildActivity(CircleShareActivity.class,
                launch("c7", "Strikers")).setup().get();
        assertEquals("Strike night", text(activity, R.id.event_name_view));
        LocalServer.until(() -> "Tuesday Strikers".equals(text(activity, R.id.name_view)));
        assertEquals("Tuesday Strikers", text(activity, R.id.name_view));

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.doneButton).performClick();
        // Done finishes at once with RESULT_OK, checked without waiting.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCircleWithoutNameShowsUnnamedAndNoCircleKeyCloses() throws Exception {
        Map<String, Object> circle = new HashMap<>();
        // A record without a name key: the intent's Strikers is not shown, the screen falls back
        // to unnamed_circle.
        circle.put("city", "Leeds");
        FirebaseDatabase.getInstance().getReference("Circles/c8").setValue(circle);
        CircleShareActivity activity = Robolectric.buildActivity(CircleShareActivity.class,
                launch("c8", "Strikers")).setup().get();
        String unnamed = activity.getString(R.string.unnamed_circle);
        LocalServer.until(() -> unnamed.equals(text(activity, R.id.name_view)));
        assertEquals(unnamed, text(activity, R.id.name_view));
        activity.findViewById(R.id.cancel_button).performClick();
        // Cancel leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // an empty circle key closes the screen before anything is watched
        CircleShareActivity keyless = Robolectric.buildActivity(CircleShareActivity.class,
                launch("", "Strikers")).setup().get();
        assertTrue(keyless.isFinishing());
        assertNull(keyless.circleRef);
    }
}
