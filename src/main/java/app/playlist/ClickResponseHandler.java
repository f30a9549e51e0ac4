/*
 * Reacts to the server's answer to a click request by showing a toast and then running the
 * caller's callback, for both success and failure. The mode value selects the live branch (0) or
 * the replay branch (any other value), and the two branches differ only in their log text. The
 * callback is invoked once per response or error, after the toast, so the caller can reset its
 * state either way.
 */
package app.playlist;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoPlayerActivity;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Handles the server's response to a click submitted from the video player,
 * on a live stream (mode 0) or on a replay.
 */
public final class ClickResponseHandler implements Response.Listener, Response.ErrorListener {

    public final int mode;
    public final VideoPlayerActivity activity;
    /**
     * Run after every success or error response.
     */
    public final Function0 callback;


    public ClickResponseHandler(VideoPlayerActivity activity, Function0 callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        switch(mode) {
            case 0: {
                final JSONObject response = (JSONObject) o;
                final int DEFAULT_INDEX = VideoPlayerActivity.DEFAULT_INDEX;
                // optString gives an empty string when the key is absent, so a missing key skips
                // the confirmation toast but still runs the callback.
                final String clickKey = response.optString("clickKey");
                Log.d("Replayo", "Click on live: " + clickKey);
                if (!clickKey.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.click_submitted), Toast.LENGTH_SHORT).show();
                }
                callback.invoke();
                break;
            }
            // Mode 1 and any unknown mode are treated as a replay click.
            case 1:
            default: {
                final JSONObject response = (JSONObject) o;
                final int DEFAULT_INDEX = VideoPlayerActivity.DEFAULT_INDEX;
                final String clickKey = response.optString("clickKey");
                Log.d("Replayo", "Click on replay: " + clickKey);
                if (!clickKey.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.click_submitted), Toast.LENGTH_SHORT).show();
                }
                callback.invoke();
            }
            }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch(mode) {
            case 0: {
                final int DEFAULT_INDEX = VideoPlayerActivity.DEFAULT_INDEX;
                // No detail from the VolleyError is shown; the user only sees a generic message.
                Toast.makeText(activity, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                callback.invoke();
                break;
            }
            case 1:
            default: {
                final int DEFAULT_INDEX = VideoPlayerActivity.DEFAULT_INDEX;
                Toast.makeText(activity, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                callback.invoke();
            }
        }
    }

}
