/*
 * On a successful tweet request it does not read the response body; it sets a result code and
 * finishes the tweet screen.
 */
package share;

import android.app.Activity;

import com.android.volley.Response;
import com.lanvalio.share.TwitterShareActivity;

import org.json.JSONObject;

public final class TweetResponseListener implements Response.Listener {
    public final TwitterShareActivity activity;

    public TweetResponseListener(TwitterShareActivity twitterShareActivity) {
        this.activity = twitterShareActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject result = (JSONObject) obj;

        Activity activity = this.activity;
        // Result code 1 marks a posted tweet, while the cancel button in TwitterClickListener sets
        // 0.
        activity.setResult(1);
        activity.finish();
    }
}
