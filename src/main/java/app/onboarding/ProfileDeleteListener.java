/*
 * On a successful deletion, posts OnboardingTask kind 1 to the UI thread, which finishes the
 * profile activity with result code 250.
 */
package app.onboarding;

import com.android.volley.Response;
import com.lanvalio.profile.ProfileActivity;

public final class ProfileDeleteListener implements Response.Listener<String> {
    public final ProfileActivity activity;

    public ProfileDeleteListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The response body is ignored.
        OnboardingTask task = new OnboardingTask(this, 1);
        activity.runOnUiThread(task);
    }
}
