/*
 * Reports a failed account deletion by posting a ProfileDeleteErrorTask to the UI thread.
 */
package app.onboarding;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.profile.ProfileActivity;

public final class ProfileDeleteErrorListener implements Response.ErrorListener {
    public final ProfileActivity activity;

    public ProfileDeleteErrorListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the onboarding listeners, this posts at once even when the activity is not
        // visible, and the Volley error is not passed on.
        ProfileDeleteErrorTask task = new ProfileDeleteErrorTask(this);
        activity.runOnUiThread(task);
    }
}
