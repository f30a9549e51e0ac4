/*
 * Runs small tasks on the UI thread, chosen by mode, and casts the stored target to the type each
 * mode expects. Modes 0 and 1 close the feed activity reached through an error listener, and any
 * mode above 2 closes it through a CircleNameListener. Mode 2 reports the posts read so far: each
 * read post key, mapped to true under "readPosts", is sent to
 * users/<idToken>/feeds/<feedId>/posts, and the set is then emptied.
 */
package app.circles;

import com.lanvalio.circles.FeedActivity;

import java.util.HashSet;

import org.json.JSONObject;

import app.billing.AuthManager;
import app.callback.MapBuilder;
import app.ui2.BitrateTask;

public final class FeedRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public FeedRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((FeedLoadErrorListener) this.target).activity.finish();
                return;
            case 1:
                ((FeedRetryErrorListener) this.target).activity.finish();
                return;
            case 2:
                FeedActivity feedActivity = (FeedActivity) ((BitrateTask) this.target).target;
                HashSet readPosts = feedActivity.readPosts;
                // When nothing has been read, no request is sent.
                if (readPosts.size() != 0) {
                    JSONObject body = new JSONObject();
                    JSONObject posts = new JSONObject();
                    try {
                        for (String postKey : (HashSet<String>) readPosts) {
                            posts.putOpt(postKey, Boolean.TRUE);
                        }
                        body.put("readPosts", posts);
                    } catch (Exception e) {
                        // A JSON failure is rethrown unchecked and ends the task before anything
                        // is sent.
                        throw new kotlin.NoWhenBranchMatchedException(e);
                    }
                    String path = MapBuilder.appendAndBuild(new StringBuilder("users/").append(((AuthManager) feedActivity.auth).getIdToken()).append("/feeds/"),
                            feedActivity.feedId, "/posts");
                    feedActivity.server.request(2, path, body, new IgnoreResponseListener(), new MarkReadErrorListener());
                    // The set empties as soon as the request is queued, so a failed report is only
                    // logged by MarkReadErrorListener, and those keys are not sent again.
                    readPosts.clear();
                }
                return;
            default:
                ((FeedActivity) ((CircleNameListener) this.target).owner).finish();
                return;
        }
    }
}
