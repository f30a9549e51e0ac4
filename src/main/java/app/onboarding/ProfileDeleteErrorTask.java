/*
 * Hides the wait view and shows an error dialog after a failed account deletion.
 */
package app.onboarding;

import com.lanvalio.android.R;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class ProfileDeleteErrorTask implements Runnable {
    public final ProfileDeleteErrorListener owner;

    public ProfileDeleteErrorTask(ProfileDeleteErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.hideWaitView();
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(owner.activity);
        // The dialog has a title but no message, so the cause of the failure is not shown.
        builder.setTitle(this.owner.activity.getString(R.string.error));
        builder.setPositiveButton(this.owner.activity.getString(R.string.ok), new DismissClickListener(1));
        builder.show();
    }
}
