package app.onboarding;

import com.android.volley.Response;
import com.lanvalio.profile.OnboardingActivity;

import org.json.JSONObject;

/**
 * Success handler for the profile save; while the activity is not visible the reply waits for
 * its onStart.
 */
public final class OnboardingSaveListener implements Response.Listener<JSONObject> {
    public final OnboardingActivity activity;

    public OnboardingSaveListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Responses that arrive after the activity is no longer visible wait, so the pager is not
        // rebuilt off screen.
        if (this.activity.visible) {
            this.activity.runOnUiThread(new OnboardingTask(this, 0));
        } else {
            this.activity.pendingReply = new OnboardingTask(this, 0);
        }
    }
}
