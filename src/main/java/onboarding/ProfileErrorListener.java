/*
 * A Volley error listener for the profile save. It moves to the UI thread, hides the wait view and
 * shows an error dialog built from the profile_error text with the error inserted.
 */
package onboarding;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.onboarding.DismissClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.profile.ProfileActivity;

/**
 * The profile save failed: on the UI thread the wait view goes and the error is shown, so the
 * user can edit and save again.
 */
public final class ProfileErrorListener implements Response.ErrorListener {
    public final ProfileActivity activity;

    public ProfileErrorListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> {
            activity.hideWaitView();
            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
            builder.setTitle(activity.getString(R.string.error));
            // "[error]" in the message is replaced with the error's text.
            builder.setMessage(activity.getString(R.string.profile_error).replace("[error]", error.toString()));
            builder.setPositiveButton(activity.getString(R.string.ok), new DismissClickListener(0));
            builder.show();
        });
    }
}
