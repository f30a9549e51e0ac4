/*
 * Drives the two-step account deletion from the profile screen. Kind 0 answers the first
 * confirmation dialog, opened by ProfileClickListener, by showing a second dialog whose Delete
 * button carries a kind-1 listener. Any other kind starts the deletion itself, and the request
 * reports back through ProfileDeleteListener or ProfileDeleteErrorListener.
 */
package app.onboarding;

import android.content.DialogInterface;

import com.lanvalio.android.R;
import com.lanvalio.profile.ProfileActivity;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;

    public DeleteAccountDialogListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i;
        ProfileActivity deleteDialog;
        ProfileActivity profileActivity;
        // Only 0 has its own case, so kind 1 and every other value reach the default branch and
        // delete the account.
        switch (this.kind) {
            case 0:
                i = ProfileActivity.DEFAULT_REQUEST_CODE;
                deleteDialog = this.activity;
                deleteDialog.getClass();
                SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(deleteDialog);
                builder.setTitle(R.string.delete_account_question);
                builder.setMessage(R.string.delete_account_text_really);
                builder.setCancelable(false);
                builder.setNeutralButton(deleteDialog.getString(R.string.cancel), null);
                builder.setNegativeButton(deleteDialog.getString(R.string.delete), new DeleteAccountDialogListener(deleteDialog, 1));
                builder.show();
                return;
            default:
                i = ProfileActivity.DEFAULT_REQUEST_CODE;
                profileActivity = this.activity;
                profileActivity.showWaitView();
                // The wait view shown here stays up until one of the two listeners hides it on the
                // UI thread.
                profileActivity.appState.delete("user", new ProfileDeleteListener(profileActivity), new ProfileDeleteErrorListener(profileActivity));
                return;
        }
    }
}
