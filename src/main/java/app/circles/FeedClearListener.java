/*
 * Clears the feed screen's message field when a request succeeds, whatever the response holds.
 */
package app.circles;

import android.widget.EditText;

import com.android.volley.Response;
import com.lanvalio.circles.FeedActivity;

public final class FeedClearListener implements Response.Listener {
    public final FeedActivity activity;

    public FeedClearListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        ((EditText) this.activity.binding.messageField).setText("");
    }
}
