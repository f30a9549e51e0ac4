/*
 * Drives IntentForwardingActivity with an ACTION_VIEW link and checks what it starts. In the first
 * test the Branch answer is fed in directly through DeepLinkInitListener. The forwarded
 * MainActivity intent is then started against a LocalServer that answers the event lookup. In the
 * second test the forwarder's own Branch call fails, and metadata without an action also leads to
 * a plain MainActivity start. Each test gets a new server and a signed-in FirebaseAuth user,
 * signed out afterwards.
 */
package com.lanvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.event.EventActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui2.DeepLinkInitListener;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

/**
 * A link opened from outside: IntentForwardingActivity hands it to Branch, whose answer
 * (DeepLinkInitListener) starts MainActivity with the link's metadata as the "deepLink" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentForwardingActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // The custom-token sign-in runs before each test and is undone in stop, so no test
        // inherits another's signed-in user.
        FirebaseAuth.getInstance().signInWithCustomToken("token-link");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static IntentForwardingActivity openLink() {
        // The explicit class name makes the link resolve to the forwarder itself, as a link opened
        // from outside would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lanvalio.test/e/ev9"))
                .setClassName(RuntimeEnvironment.getApplication(), IntentForwardingActivity.class.getName());
        // setup runs the activity through create, start and resume, including its own attempt to
        // have Branch read the link.
        return Robolectric.buildActivity(IntentForwardingActivity.class, link).setup().get();
    }

    // Branch reads an event link: MainActivity gets its metadata, and the event key opens the
    // event once the server allows access.
    @Test
    public void anEventLinkOpensTheEventThroughMainActivity() throws Exception {
        // The reply is registered before MainActivity exists, so its event request gets this 200
        // body.
        server.reply("GET /events/ev9", 200, "{\"key\":\"ev9\",\"name\":\"Cup\"}");
        IntentForwardingActivity forwarder = openLink();
        // Discards whatever the forwarder started during setup, so the next started activity is
        // the one the listener call below produces.
        shadowOf(forwarder).clearNextStartedActivities();
        BranchUniversalObject linked = new BranchUniversalObject().setContentMetadata(
                new ContentMetadata().addCustomMetadata("action", "open").addCustomMetadata("eventKey", "ev9"));
        // Null link properties and a null error make this a successful answer carrying only the
        // object's metadata.
        new DeepLinkInitListener(forwarder).onInitFinished(linked, null, null);

        Intent forwarded = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        // Exact flag equality: MainActivity is reused from the task rather than stacked, and no
        // other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, forwarded.getFlags());
        JSONObject deepLink = new JSONObject(forwarded.getStringExtra("deepLink"));
        assertEquals("ev9", deepLink.getString("eventKey"));
        assertEquals("open", deepLink.getString("action"));

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        MainActivity main = screen.get();
        // Event opening happens after the asynchronous server request, so this polls until
        // MainActivity has started something.
        LocalServer.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The event lookup reached the local server.
        assertNotNull(server.find("GET /events/ev9 "));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ev9", opened.getStringExtra("eventKey"));
        // the link is used once: a later resume doesn't open it again
        assertNull(main.getIntent().getStringExtra("deepLink"));
        // the screen goes away as the event opens: its refresh timer stops with it
        screen.pause().stop().destroy();
        LocalServer.settle();
    }

    // Without a link Branch can read (this build has no Branch key, so Branch answers with an
    // error) or without an action in its metadata, MainActivity opens plainly and the forwarder
    // closes.
    @Test
    public void linksBranchCannotReadOpenMainActivityWithoutADeepLink() throws Exception {
        IntentForwardingActivity forwarder = openLink();
        // Branch's error answer arrives asynchronously, so this waits for the forwarder's fallback
        // start.
        LocalServer.until(() -> shadowOf(forwarder).peekNextStartedActivity() != null);
        Intent plain = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("deepLink"));
        assertTrue(forwarder.isFinishing());

        IntentForwardingActivity second = openLink();
        // Clears the second forwarder's own fallback start so only the listener's result is
        // checked.
        shadowOf(second).clearNextStartedActivities();
        BranchUniversalObject noAction = new BranchUniversalObject().setContentMetadata(
                new ContentMetadata().addCustomMetadata("eventKey", "ev9"));
        // Metadata with an eventKey but no action must not become a deep link.
        new DeepLinkInitListener(second).onInitFinished(noAction, null, null);
        Intent started = shadowOf(second).getNextStartedActivity();
        assertFalse(started.hasExtra("deepLink"));
        assertTrue(second.isFinishing());
    }
}
