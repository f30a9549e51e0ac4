/*
 * Drives the clip-comments view model against a local HTTP stub that answers with a canned GraphQL
 * reply holding two clips of moment m1. The test waits on the model's loading flag, then checks
 * the event key sent in the request and the filtered, ordered list. Clip c0's public comment must
 * not appear, because only clip c1 is asked for. Of c1's three comments, another user's private
 * note is dropped, and the viewer's own comment comes first and becomes the title.
 */
package app.comments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The comments under a clip in the player (VideoPlayerActivity builds this view model with the
 * event, moment and clip keys): the event's comments query, then the list shown from its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCommentsViewModelTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theClipsCommentsAreListedOwnFirstAndOthersOnlyWhenPublic() throws Exception {
        // Activities' Resources load framework drawable classes (a ProgressBar's) through the
        // system class loader, which in this build holds the uninstrumented android-all; one load
        // through the application's context fills the shared drawable cache for the screens that
        // later tests open in this sandbox.
        new android.widget.ProgressBar(RuntimeEnvironment.getApplication());
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("viewer");
        // The viewer's uid is read back from the signed-in user, so the reply can hold a comment
        // written by the current viewer whatever uid the sign-in yields.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String reply = "{\"data\":{\"thickenedEventV2\":{\"key\":\"e1\",\"moments\":[{\"key\":\"m1\",\"videoClips\":["
                + "{\"key\":\"c0\",\"comments\":[{\"userID\":\"u9\",\"text\":\"other clip\",\"isPublic\":true}]},"
                + "{\"key\":\"c1\",\"comments\":["
                + "{\"userID\":\"u2\",\"userName\":\"Ann\",\"text\":\"Great goal\",\"isPublic\":true},"
                + "{\"userID\":\"u3\",\"userName\":\"Bob\",\"text\":\"private note\",\"isPublic\":false},"
                + "{\"userID\":\"" + me + "\",\"userName\":\"Me\",\"text\":\"Mine\",\"isPublic\":false}]}]}]}}}";
        server.reply("POST /graphql", 200, reply);

        EventCommentsViewModel viewModel = new EventCommentsViewModel("e1", "m1", "c1");
        long end = System.currentTimeMillis() + 5000;
        // Polls for at most about five seconds and idles the main looper so that posted LiveData
        // updates land. The loop ends as soon as the flag is anything but TRUE, null included.
        while (Boolean.TRUE.equals(viewModel.loadingFlag.getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only an explicit FALSE passes here, so a loop that ended on the time limit or on null
        // still fails.
        assertEquals(Boolean.FALSE, viewModel.loadingFlag.getValue());
        assertEquals("e1", new JSONObject(server.await("POST /graphql")).getJSONObject("variables").getString("eventKey"));

        // Expected result: Mine (own, though private) first, then Great goal (public, by u2).
        // Bob's private note and clip c0's comment are left out, which gives two items.
        List<Comment> comments = (List<Comment>) viewModel.comments.getValue();
        assertEquals(2, comments.size());
        assertEquals("Mine", comments.get(0).text);
        assertEquals("Great goal", comments.get(1).text);
        assertEquals("Mine", viewModel.titleText.getValue());
        assertEquals(Boolean.FALSE, viewModel.showEmptyFlag.getValue());
    }
}
