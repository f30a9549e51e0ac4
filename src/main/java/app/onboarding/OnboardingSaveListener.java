package app.onboarding;

import com.android.volley.Response;
import com.lanvalio.profile.OnboardingActivity;

import org.json.JSONObject;

/**
 * Success handler for the profile save; it hands off to the UI thread only while the activity is
 * visible.
 */
public final class OnboardingSaveListener implements Response.Listener<JSONObject> {
    public final OnboardingActivity activity;

    public OnboardingSaveListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Responses that arrive after the activity is no longer visible are dropped, so the pager
        // is not rebuilt off screen.
        if (this.activity.visible) {
            this.activity.runOnUiThread(new OnboardingTask(this, 0));
        }
    }
}
