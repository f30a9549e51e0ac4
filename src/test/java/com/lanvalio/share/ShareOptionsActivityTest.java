/*
 * Drives the share sheet under Robolectric with a per-test LocalServer and a custom-token sign-in,
 * signed out in stop before the server stops. Each test builds the sheet from a ShareContent
 * serialised into the shareable extra, lays the window out at 1080x1920 so the options ListView
 * creates its rows, finds a row by its button label and clicks it, then checks the intent started,
 * the clipboard or the result code. The circles list is a RecyclerView nested inside one row of
 * the options list and fed by circlesAdapter from GET /circles.
 */
package com.lanvalio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import analytics.AnalyticsParams;
import share.ShareContent;

/**
 * The share sheet as the event menu's "template" choice opens it (a "shareable" from
 * ShareContent.toJson()): the user's circles come from the server, a tapped circle goes on to the
 * circle share screen, and its result ends the share; the other rows hand the share on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareOptionsActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-share");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static ShareOptionsActivity open(ShareContent content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareOptionsActivity.class)
                .putExtra("shareable", content.toJson());
        return Robolectric.buildActivity(ShareOptionsActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the decor view at an exact 1080x1920, twice, so a layout whose sizes
     * changed in the first pass is measured again.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /** The option row of the list whose button shows the label. */
    private static View row(ShareOptionsActivity activity, String label) {
        ListView list = activity.findViewById(R.id.options_table);
        // Only rows the ListView has already created are searched, so layout must run first; the
        // button itself is returned, not its row, and null when no created row shows the label.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = list.getChildAt(i).findViewById(R.id.button);
            if (button != null && label.equals(button.getText().toString())) {
                return button;
            }
        }
        return null;
    }

    // a phone's screen (1080x1920), where the title showed under the list, below the screen
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sharesToACircleFromTheServerAndEndsWhenThatShareIsDone() throws Exception {
        // One circle from the server; the adapter also holds a new-circle entry in front of it, so
        // the count waited for below is 2.
        server.reply("GET /circles", 200,
                "{\"circles\":[{\"circleKey\":\"c7\",\"name\":\"Tuesday Strikers\",\"feedKey\":\"f7\"}]}");
        ShareContent content = new ShareContent();
        content.title = "Share template";
        content.name = "Strike night";
        // postParams is set, even though empty, so the sheet offers the circles row.
        content.postParams = new HashMap();
        content.extra = new HashMap();
        content.extra.put("eventKey", "e1");
        content.analyticsEvent = "Shared a Template";
        AnalyticsParams props = new AnalyticsParams();
        props.put("e1", "eventID");
        content.analyticsProps = props;
        ShareOptionsActivity activity = open(content);
        assertEquals("Share template", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());

        LocalServer.until(() -> activity.circlesAdapter.getItemCount() == 2);
        assertNotNull(server.find("GET /circles"));
        layout(activity);
        // the title shows on the screen
        TextView title = activity.findViewById(R.id.title_view);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The title must have a height and end at or above the bottom edge at 1920 px.
        assertTrue(title.getHeight() > 0 && at[1] + title.getHeight() <= 1920);
        RecyclerView circles = null;
        ListView list = activity.findViewById(R.id.options_table);
        for (int i = 0; i < list.getChildCount(); i++) {
            // the circles row (the button rows' layout holds an unused list of that id too)
            RecyclerView found = list.getChildAt(i).findViewById(R.id.circles_list);
            // Matching by adapter picks the real circles row out of rows that also hold a list
            // with that id.
            if (found != null && found.getAdapter() == activity.circlesAdapter) {
                circles = found;
            }
        }
        assertNotNull(circles);
        assertEquals(2, circles.getChildCount());
        View first = circles.getChildAt(0);
        View second = circles.getChildAt(1);
        assertEquals(activity.getString(R.string.new_circle),
                ((TextView) first.findViewById(R.id.name_view)).getText().toString());
        assertEquals("Tuesday Strikers", ((TextView) second.findViewById(R.id.name_view)).getText().toString());

        // Tapping the server's circle starts CircleShareActivity with request code 10, carrying
        // the circle's key, feed key and name and the same shareable.
        second.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CircleShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10, started.requestCode);
        assertEquals("c7", started.intent.getStringExtra("circleKey"));
        assertEquals("f7", started.intent.getStringExtra("feedKey"));
        assertEquals("Tuesday Strikers", started.intent.getStringExtra("circleName"));
        assertEquals("Strike night", new ShareContent(started.intent.getStringExtra("shareable")).name);

        // the circle share screen's result replays the circles option, which ends the share
        assertFalse(activity.isFinishing());
        // Returning RESULT_OK for that request finishes the sheet.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReusedRowStartsTheOptionItNowShows() throws Exception {
        ShareContent content = new ShareContent();
        content.title = "Our game";
        // Only a title and a short URL are given; Copy link puts shortUrl on the clipboard.
        content.shortUrl = "http://127.0.0.1:8910/s/x1";
        ShareOptionsActivity activity = open(content);
        layout(activity);
        ListView list = activity.findViewById(R.id.options_table);
        // row returns the button; climbing parents until the list is the parent gives the row view
        // itself, the one passed back to getView as convertView.
        View reused = row(activity, activity.getString(R.string.twitter));
        while (reused.getParent() != list) {
            reused = (View) reused.getParent();
        }
        // the list binds its X/Twitter row to Copy link, as it does with the rows it recycles
        int copy = 0;
        // Finds the position of Copy link in options by its label.
        while (!activity.getString(R.string.copy_link).equals(activity.options.get(copy).label)) {
            copy++;
        }
        // Binding the Twitter row as convertView for Copy link, a click must copy the link and
        // start nothing.
        activity.optionsAdapter.getView(copy, reused, list).findViewById(R.id.button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("http://127.0.0.1:8910/s/x1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowsFollowTheShareableAndHandTheShareOn() throws Exception {
        ShareContent content = new ShareContent();
        content.title = "Our game";
        content.subject = "Bowling night";
        content.text = "Watch this";
        content.shortUrl = "https://l.example/x1";
        ShareOptionsActivity activity = open(content);
        layout(activity);
        // no post parameters: no circles row; no video clip and no Facebook app: no Facebook or Instagram
        assertNull(activity.optionsById.get(10));
        assertNull(row(activity, activity.getString(R.string.facebook)));
        assertNull(row(activity, activity.getString(R.string.instagram)));
        ShadowActivity shadow = shadowOf(activity);

        // X/Twitter goes to TwitterShareActivity with the shareable passed on, its text unchanged.
        row(activity, activity.getString(R.string.twitter)).performClick();
        Intent twitter = shadow.getNextStartedActivity();
        assertEquals(TwitterShareActivity.class.getName(), twitter.getComponent().getClassName());
        assertEquals("Watch this", new ShareContent(twitter.getStringExtra("shareable")).text);

        // Email is a SENDTO intent to mailto:, with subject as the subject and the body made of
        // text and shortUrl joined by a newline.
        row(activity, activity.getString(R.string.email)).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Bowling night", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Watch this\nhttps://l.example/x1", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Cancel finishes the sheet with RESULT_CANCELED.
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        // without a shareable there is nothing to offer
        ShareOptionsActivity empty = Robolectric.buildActivity(ShareOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareOptionsActivity.class)).setup().get();
        // Built with no shareable extra, the sheet finishes during setup.
        assertTrue(empty.isFinishing());
    }
}
