/*
 * Opens TwitterShareActivity under Robolectric with a ShareContent, serialized by toJson, in the
 * "shareable" extra, and checks its views, its dialog and the requests a LocalServer records.
 * Before each test the user is signed in, a Config record with the "made_with_lanvalio" text is
 * written, and the test waits until the configuration manager has loaded that key, because the
 * screen reads its suffix from it. After each test the user is signed out and the server stopped,
 * so neither a session nor a server carries into the next test.
 */
package com.lanvalio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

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
import share.ShareContent;

/**
 * The tweet screen as the share sheet's Twitter row opens it ("shareable"). Twitter is a stand-in
 * with no session, so the screen asks for the authorization, sends no tweet, and its OK closes it;
 * the tweet's suffix and length limit and the clip's duration come from the shareable.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareActivityTest {
    /**
     * Made anew in start and stopped in stop; the tests ask it which requests the screen sent.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-tweet");
        Map<String, Object> config = new HashMap<>();
        config.put("sport", new HashMap<>());
        config.put("made_with_lanvalio", "Made with Lanvalio on the lanes");
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        // load starts the configuration read, and until holds the test until the loaded root has
        // the suffix key. Without that wait, the activity could be created before the
        // configuration it reads has arrived.
        AppState.getConfigurationManager().load(null);
        LocalServer.until(() -> AppState.getConfigurationManager().configRoot != null
                && AppState.getConfigurationManager().configRoot.get("made_with_lanvalio") != null);
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * setup takes the activity through creation, start and resume, so the returned screen has
     * already read its extra and built its views.
     */
    private static TwitterShareActivity open(ShareContent content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterShareActivity.class)
                .putExtra("shareable", content.toJson());
        return Robolectric.buildActivity(TwitterShareActivity.class, intent).setup().get();
    }

    @Test
    public void withoutATwitterSessionItAsksForAuthorizationAndSendsNoTweet() throws Exception {
        // Writes a record at Events/e1, the key that the content's eventKey extra names.
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Strike night");
        FirebaseDatabase.getInstance().getReference("Events/e1").setValue(event);
        ShareContent content = new ShareContent();
        content.text = "Watch this";
        content.shortUrl = "https://l.example/x1";
        content.extra = new HashMap();
        content.extra.put("eventKey", "e1");
        TwitterShareActivity activity = open(content);
        // Lets the screen's pending work finish before its views and dialog are read.
        LocalServer.settle();

        // the suffix is the configured "made with" text, and the body leaves room for it
        String suffix = "Made with Lanvalio on the lanes";
        assertEquals(suffix, ((TextView) activity.findViewById(R.id.text_addition)).getText().toString());
        EditText tweet = activity.findViewById(R.id.tweet_text);
        // Sets 300 'a' characters; with the 31-character suffix the field keeps 280 − 31 − 1 = 248
        // of them.
        tweet.setText(new String(new char[300]).replace('\0', 'a'));
        assertEquals(280 - suffix.length() - 1, tweet.getText().length());

        // The dialog is already showing after open and settle, before any tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.publish_authorization_required, "Lanvalio"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Tapping the tweet button while authorization is still required sends nothing: no POST
        // /twitter-share is recorded.
        activity.findViewById(R.id.tweet_button).performClick();
        LocalServer.settle();
        assertNull(server.find("POST /twitter-share"));

        assertFalse(activity.isFinishing());
        // The screen stays open until the dialog's OK. Idling the main looper runs the work the
        // click posts, after which the screen finishes with RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSportsEngineEventGetsItsSuffixAndTheClipShowsItsDuration() throws Exception {
        // This content has no shortUrl and no eventKey. With the sportsEngineEventID extra, the
        // suffix shown is the captured_for_sportsengine text instead of the configured one.
        ShareContent content = new ShareContent();
        content.text = "Watch this";
        content.extra = new HashMap();
        content.extra.put("sportsEngineEventID", "se1");
        // The clip runs from 1000 to 96000 ms, which is 95000 ms, or 1 min 35 s, and reads
        // "01:35".
        content.videoClip = new HashMap();
        content.videoClip.put("key", "v1");
        content.videoClip.put("startTime", 1000L);
        content.videoClip.put("endTime", 96000L);
        TwitterShareActivity activity = open(content);
        // These are read straight after open without settle, so the suffix, duration and
        // visibility are all set while the activity is created.
        assertEquals(activity.getString(R.string.captured_for_sportsengine),
                ((TextView) activity.findViewById(R.id.text_addition)).getText().toString());
        assertEquals("01:35", ((TextView) activity.findViewById(R.id.duration_label)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.duration_label).getVisibility());
        // no thumbnail: its holder is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.thumbnail_holder).getVisibility());
    }
}
