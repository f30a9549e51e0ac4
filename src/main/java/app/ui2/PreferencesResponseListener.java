/*
 * Receives the outcome of a Volley request made by the preferences screen and hands it to the
 * activity's UI thread, passing the error along on failure.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.PreferencesActivity;

import org.json.JSONObject;

/**
 * Handles the result of a preferences request on the UI thread.
 */
public final class PreferencesResponseListener implements Response.Listener, Response.ErrorListener {

    public final PreferencesActivity activity;

    public PreferencesResponseListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it there.
        activity.runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(8, activity, volleyError));
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        activity.runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(activity, 6));
    }
}
