/*
 * Receives the outcome of a share dialog shown through the Facebook SDK for a FacebookShareTarget.
 * Every outcome sets the activity's callbackManager back to null. On success it first tracks an
 * analytics event built from the share's properties. Success and cancel both let the target delete
 * its temp file and finish the activity. An error deletes the temp file here, leaves the activity
 * open and shows the exception text in a dialog.
 */
package share;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lanvalio.android.R;
import com.lanvalio.share.ShareOptionsActivity;

import java.io.File;
import java.util.Set;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class FacebookShareCallback implements FacebookCallback {

    public final FacebookShareTarget target;

    public FacebookShareCallback(FacebookShareTarget target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object obj) {
        Sharer.Result result = (Sharer.Result) obj;

        ShareOptionsActivity activity = this.target.activity;
        activity.callbackManager = null;

        ShareContent shareable = activity.shareable;
        if (shareable != null && shareable.analyticsProps != null) {
            AnalyticsParams params = new AnalyticsParams();
            // put takes the value first and the key second, so the lowercased label is stored
            // under "source"; for example, the label "Facebook" gives source = "facebook".
            params.put(this.target.label.toLowerCase(), "source");
            ShareOptionsActivity activity1 = this.target.activity;
            // Each analytics property of the shareable is copied into params under its own key.
            for (String key : (Set<String>) activity1.shareable.analyticsProps.keySet()) {
                Object obj1 = activity1.shareable.analyticsProps.get(key);
                params.put(obj1, key);
            }
            Analytics analytics = Analytics.getInstance(activity1);
            ShareContent shareable2 = activity1.shareable;
            analytics.track(shareable2.analyticsEvent, params);
        }

        // cleanup deletes any temp file and finishes the host activity.
        target.cleanup();
    }

    @Override
    public final void onCancel() {
        target.activity.callbackManager = null;
        target.cleanup();
    }

    @Override
    public final void onError(FacebookException facebookException) {
        this.target.activity.callbackManager = null;

        File file = this.target.tempFile;
        if (file != null) {
            file.delete();
        }
        // Clearing the field after the delete keeps a later cleanup from deleting the same file
        // again.
        this.target.tempFile = null;

        String message = facebookException.toString();
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(this.target.activity);
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null).show();
    }
}
