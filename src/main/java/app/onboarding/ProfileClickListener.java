/*
 * Handles the profile screen's buttons: kind 0 closes the screen, kind 1 saves the profile, and
 * any other kind opens the first of two delete confirmations. When a photo upload is still
 * running, saving hands the activity to the photo fragment's avatarListener instead of saving at
 * once.
 */
package app.onboarding;

import android.view.View;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.CallbackDispatcher;

import com.lanvalio.android.R;
import com.lanvalio.profile.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i;
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.loaded = true;
                this.activity.showWaitView();
                // An upload counts as pending when the uploader holds an image but has no uploaded
                // file yet; with no photo fragment or no uploader the save goes ahead at once.
                boolean imagesPending = false;
                if (this.activity.photoFragment != null) {
                    if (this.activity.photoFragment.uploader != null) {
                        imagesPending = this.activity.photoFragment.uploader.image != null
                                && this.activity.photoFragment.uploader.uploadedFile == null;
                    }
                }
                if (imagesPending) {
                    // Save once the pending photo upload has completed
                    this.activity.photoFragment.avatarListener = new CallbackDispatcher(this.activity, 1);
                    return;
                } else {
                    this.activity.saveProfile();
                    return;
                }
            default:
                i = ProfileActivity.DEFAULT_REQUEST_CODE;
                this.activity.getClass();
                SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(this.activity);
                builder.setTitle(R.string.delete_account_question);
                builder.setMessage(R.string.delete_account_text);
                builder.setCancelable(false);
                builder.setNeutralButton(this.activity.getString(R.string.cancel), null);
                // Delete leads to DeleteAccountDialogListener kind 0, which asks a second time
                // before deleting.
                builder.setNegativeButton(this.activity.getString(R.string.delete), new DeleteAccountDialogListener(this.activity, 0));
                builder.show();
                return;
        }
    }
}
