/*
 * Shows the profile-save error dialog, either run right away by OnboardingErrorListener or stored
 * as the activity's pending reply until later.
 */
package app.onboarding;

import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.profile.OnboardingActivity;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class OnboardingErrorTask implements Runnable {
    public final VolleyError error;
    public final OnboardingErrorListener owner;

    public OnboardingErrorTask(OnboardingErrorListener owner, VolleyError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The wait view shown during the save is hidden before the dialog appears.
        this.owner.activity.hideWaitView();
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(owner.activity);
        builder.setTitle(this.owner.activity.getString(R.string.error));
        // Every "[error]" in the profile_error text is replaced by the Volley error's toString().
        builder.setMessage(this.owner.activity.getString(R.string.profile_error).replace("[error]", error.toString()));
        builder.setPositiveButton(this.owner.activity.getString(R.string.ok), new DismissClickListener(0));
        builder.show();
    }
}
