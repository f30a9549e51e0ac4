/*
 * Single click listener for the tweet screen's buttons, chosen by type. Type 0 cancels with result
 * code 0, type 1 posts the tweet, and any other value clears the active session and closes the
 * screen. Posting builds a JSON body from the session token and secret, the typed text, and either
 * the video clip key or the short link. It sends the body through appState.request to
 * twitter-share, with listeners that finish the screen on success or report the failure.
 */
package share;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Map;

import org.json.JSONObject;

public final class TwitterClickListener implements View.OnClickListener {

    public final int type;
    public final TwitterShareActivity activity;

    public TwitterClickListener(TwitterShareActivity twitterShareActivity, int i) {
        this.type = i;
        this.activity = twitterShareActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        TwitterShareActivity shareActivity = this.activity;
        switch (i) {
            case 0:
                shareActivity.setResult(0);
                shareActivity.finish();
                return;
            case 1:
                // getActiveSession returns null when no user is signed in.
                TwitterSession session = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
                EditText editText = (EditText) shareActivity.findViewById(R.id.tweet_text);
                StringBuilder sb = new StringBuilder();
                sb.append(editText.getText().toString());
                // Because a newline is always appended, sb2 has at least one character; an empty
                // box with no textAddition sends "\n".
                sb.append("\n");
                // The activity's textAddition, when there is one, is appended after a newline.
                String textAddition = shareActivity.textAddition;
                if (textAddition != null) {
                    sb.append(textAddition);
                }
                String sb2 = sb.toString();

                // Without an active session the click does nothing, and no wait view is shown.
                if (!(session == null || sb2.length() == 0)) {
                    shareActivity.showWaitView();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.putOpt("token", ((TwitterAuthToken) session.getAuthToken()).token);
                        jSONObject.putOpt("tokenSecret", ((TwitterAuthToken) session.getAuthToken()).secret);
                        jSONObject.putOpt("text", sb2);

                        // A video clip takes precedence: its key is sent and shortUrl is left out,
                        // so the link is sent only when there is no clip.
                        Map map = shareActivity.shareable.videoClip;
                        if (map != null) {
                            jSONObject.putOpt("videoClipKey", map.get("key"));
                        } else {
                            String str = shareActivity.shareable.shortUrl;
                            if (str != null) {
                                jSONObject.putOpt("shortUrl", str);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the body is logged, and the method returns
                        // without sending.
                        Log.e("MediaShare", "Failed to create JSON Object for tweet", e);
                        return;
                    }
                    int method = 1;
                    String formURL = "twitter-share";
                    TweetResponseListener listener = new TweetResponseListener(shareActivity);
                    TweetErrorListener errorListener = new TweetErrorListener(shareActivity);

                    shareActivity.appState.request(method, formURL, jSONObject, listener, errorListener);
                }
                return;
            default:
                // The stored session is cleared before finishing, and no result code is set on
                // this path.
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
                shareActivity.finish();
                return;

        }
    }
}
