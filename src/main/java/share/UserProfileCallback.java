/*
 * Receives the signed-in user's profile for the tweet screen. On success it stores the user on the
 * activity, shows the screen name and a circle-cropped profile photo, then focuses the tweet box
 * and opens the keyboard. On failure it shows the exception text in an error dialog whose OK
 * button is handled by DialogClickListener2.
 */
package share;

import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.share.TwitterShareActivity;
import com.lanvalio.support.ImageView;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import app.core.DialogClickListener2;
import requests.ImageRequestOptions;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class UserProfileCallback extends Callback {

    public final TwitterShareActivity activity;

    public UserProfileCallback(TwitterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void failure(TwitterException twitterException) {
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(twitterException.toString());
        builder.setPositiveButton(R.string.ok, new DialogClickListener2(this, 2)).show();
    }

    @Override
    public final void success(Result result) {
        User user = (User) result.data;
        // The user is stored first because the lines below read it back from activity.currentUser.
        activity.currentUser = user;
        ((TextView) activity.findViewById(R.id.name_label)).setText(activity.currentUser.screenName);
        // The image load is tied to the application context rather than the activity, so Glide
        // does not bind it to the activity's lifecycle.
        Glide.with(this.activity.getApplicationContext()).load(activity.currentUser.profileImageUrlHttps).apply(ImageRequestOptions.circleCropTransform()).into((ImageView) activity.findViewById(R.id.photo_view));
        // The tweet box is focused before showSoftInput, which opens the keyboard for that focused
        // view.
        activity.findViewById(R.id.tweet_text).requestFocus();
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.findViewById(R.id.tweet_text), 1);
    }
}
