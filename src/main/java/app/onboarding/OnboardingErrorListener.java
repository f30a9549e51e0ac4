package app.onboarding;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.profile.OnboardingActivity;

/**
 * Failure handler for the profile save; as with success, an error waits while the activity is
 * not visible.
 */
public final class OnboardingErrorListener implements Response.ErrorListener {
    public final OnboardingActivity activity;

    public OnboardingErrorListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.activity.visible) {
            this.activity.runOnUiThread(new OnboardingErrorTask(this, error));
        } else {
            this.activity.pendingReply = new OnboardingErrorTask(this, error);
        }
    }
}
