/*
 * A Volley listener for the profile save that ignores the body of the answer and hands an
 * OnboardingTask, made with this listener and kind 2, to the activity's UI thread.
 */
package onboarding;

import app.onboarding.OnboardingTask;

import com.android.volley.Response;
import com.lanvalio.profile.ProfileActivity;

import org.json.JSONObject;

/**
 * The profile was saved; the task closes the editor on the UI thread.
 */
public final class ProfileSuccessListener implements Response.Listener<JSONObject> {
    public final ProfileActivity activity;

    public ProfileSuccessListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.runOnUiThread(new OnboardingTask(this, 2));
    }
}
