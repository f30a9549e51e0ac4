/*
 * Handles the Facebook SDK's sign-in outcome for the login activity. Cancel and error both reset
 * the login, and error also shows the exception in an alert. Success hides progress, then either
 * explains that the email permission is needed, waits for an access token through an
 * AccessTokenChangeTracker, or hands over to the login manager's Facebook login with a
 * LoginResultCallback that opens the main screen.
 */
package app.login;

import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;

import java.util.Set;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.ui2.AccessTokenChangeTracker;

/** Facebook sign-in callbacks. */
public final class FacebookLoginCallback implements FacebookCallback
{
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel()
    {
        LoginActivity activity = this.activity;
        activity.resetLogin();
    }

    @Override
    public final void onError(FacebookException exception)
    {
        LoginActivity activity = this.activity;
        activity.resetLogin();
        (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.error))
                                       .setMessage(exception.toString()).setCancelable(false)
                               .setPositiveButton(activity.getString(R.string.ok), null)
                                            .show();
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The raw callback type delivers the result as Object; anything other than a LoginResult
        // would throw here.
        LoginResult loginResult = (LoginResult) result;
        LoginActivity activity = this.activity;
        activity.hideProgress();
        Set denied = loginResult.getRecentlyDeniedPermissions();
        // A user who refused the email permission gets only the explanation dialog, and no login
        // is attempted.
        if (denied != null && denied.contains("email"))
        {
            AlertDialog.Builder builder = (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.email_required));
            Resources resources = activity.getResources();
            builder.setMessage(BowlingUtilsKt.formatWithDisplayName(resources, R.string.we_need_your_email)).setCancelable(false).setPositiveButton(activity.getString(R.string.ok), null).show();
        }
        else
        {
            boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
            if (!isLoggedIn)
            {
                /* No token yet: wait for it to arrive. */
                activity.accessTokenTracker = new AccessTokenChangeTracker(activity, 1);
                return;
            }
            // Reached only with a current token and the email permission not recently denied.
            activity.loginManager.loginWithFacebook(new LoginResultCallback(activity));
        }
    }
}
