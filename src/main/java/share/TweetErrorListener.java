/*
 * Handles a failed tweet request. It hides the wait view shown when the request was sent, logs the
 * error under the MediaShare tag and shows the error's text in a dialog, leaving the tweet screen
 * open.
 */
package share;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class TweetErrorListener implements Response.ErrorListener {

    public final TwitterShareActivity activity;

    public TweetErrorListener(TwitterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.hideWaitView();
        Log.e("MediaShare", "Failed to tweet", volleyError);

        AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(volleyError.toString());
        builder.setPositiveButton(R.string.ok, null).show();
    }
}
