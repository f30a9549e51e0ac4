/*
 * Handles three kinds of tap, chosen by mode, and casts the stored target to the type each one
 * needs. Mode 0 posts the trimmed text of a feed's input box as a text post to
 * feeds/<feedId>/posts. Mode 1 forwards a post cell tap to the cell's PageAdapter. Any other mode
 * toggles a "bravo" on a post: it changes the post's liked flag and count and the on-screen icon
 * and number at once, before the server answers, and gives the old values to LikeErrorListener.
 */
package app.circles;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvalio.android.R;
import com.lanvalio.circles.FeedActivity;
import com.lanvalio.circles.PostEventCell;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.AppState;
import app.callback.MapBuilder;
import app.ui2.PageAdapter;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so that one field can hold either an activity or a view; a target
     * that does not match its mode throws ClassCastException in onClick.
     */
    public final KeyEvent.Callback target;

    public ClickActionListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FeedActivity feedActivity = (FeedActivity) this.target;
                String text = ((EditText) feedActivity.binding.postInput).getText().toString().trim();
                // Blank or whitespace-only input sends nothing.
                if (!text.isEmpty()) {
                    String postsPath = MapBuilder.appendAndBuild(new StringBuilder("feeds/"), feedActivity.feedId, "/posts");
                    JSONObject post = new JSONObject();
                    try {
                        post.put("type", "text");
                        post.put("text", text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success goes to FeedClearListener with the activity, and errors go to
                    // SilentErrorListener.
                    AppState.lanvalioServer.post(postsPath, post, new FeedClearListener(feedActivity), new SilentErrorListener());
                }
                return;
            case 1:
                PostItemView cell = (PostEventCell) this.target;
                PageAdapter pageAdapter = cell.adapter;
                // A cell with no adapter attached ignores the tap.
                if (pageAdapter != null) {
                    pageAdapter.onPostClick(cell);
                }
                return;
            default:
                PostItemView postItemView = (PostItemView) this.target;
                String key = (String) postItemView.post.get("key");
                // A post without a key has no server path, so the tap does nothing.
                if (key != null) {
                    String bravoPath = MapBuilder.concat("posts/", key, "/bravo");
                    boolean liked = postItemView.liked;
                    int likeCount = postItemView.likeCount;
                    // Built before the toggle, so it captures the state the post had, say liked
                    // with 5 likes, together with the tapped button.
                    LikeErrorListener likeErrorListener = new LikeErrorListener(postItemView, liked, likeCount, view);
                    // A liked post is unliked by deleting posts/<key>/bravo, so 5 becomes 4.
                    // Otherwise request type 2 is sent with an empty JSON body and 5 becomes 6.
                    // The icon and the like_count text then show the new state straight away.
                    if (liked) {
                        postItemView.liked = false;
                        postItemView.likeCount = likeCount - 1;
                        StringResponseListener stringResponseListener = new StringResponseListener();
                        postItemView.api.delete(bravoPath, stringResponseListener, likeErrorListener);
                    } else {
                        postItemView.liked = true;
                        postItemView.likeCount = likeCount + 1;
                        JSONObject emptyBody = new JSONObject();
                        postItemView.api.request(2, bravoPath, emptyBody, new JsonResponseListener(), likeErrorListener);
                    }
                    ((ImageButton) view).setImageResource(postItemView.liked ? R.drawable.icon_bravo_active : R.drawable.icon_bravo_inactive);
                    ((TextView) ((ViewGroup) view.getParent()).findViewById(R.id.like_count)).setText("" + postItemView.likeCount);
                }
                return;
        }
    }
}
