/*
 * Receives the result of Twitter sign-in for the tweet screen, and both outcomes clear the
 * activity's authClient. Success moves on to verifyAccount. Failure shows an error dialog whose
 * message is formatted from the authorization-required string and whose OK button is handled by
 * DialogClickListener2.
 */
package share;

import androidx.appcompat.app.AlertDialog;

import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import app.core.DialogClickListener2;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class TwitterAuthCallback extends Callback {

    public final TwitterShareActivity activity;

    public TwitterAuthCallback(TwitterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void failure(TwitterException twitterException) {
        activity.authClient = null;

        AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(BowlingUtilsKt.formatWithDisplayName(activity.getResources(), R.string.publish_authorization_required));
        // setCancelable(false) means the dialog can only be left through its OK button.
        builder.setPositiveButton(R.string.ok, new DialogClickListener2(this, 1)).setCancelable(false).show();
    }

    @Override
    public final void success(Result result) {
        activity.authClient = null;
        activity.verifyAccount();
    }
}
