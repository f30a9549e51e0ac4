/*
 * Finishes a login by reading the auth manager's current session. With an error or no session it
 * shows a non-cancelable error whose OK hides progress and reshows the pending dialog; otherwise
 * it hides progress, drops the pending dialog, stores "password" as the login type and replaces
 * the login screen with MainActivity.
 */
package app.login;

import android.content.Intent;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;

import app.billing.AuthManager;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.Consumer;
import util.ViewFinder;

/** Opens {@link MainActivity} after a password login, or shows the error. */
public final class LoginResultCallback implements Consumer
{
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Error error)
    {
        LoginActivity activity = this.activity;
        // A null error with no session still counts as a failure, and the message then falls back
        // to the internal_error string.
        if (error != null || ((AuthManager) activity.authManager).getCurrentSession() == null)
        {
            (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.error))
                                           .setMessage(error != null && error.getMessage() != null ? error.getMessage() : activity.getString(R.string.internal_error))
                                   .setCancelable(false)
                           .setPositiveButton(activity.getString(R.string.ok), new DialogClickListener(activity, 5))
                                                .show();
            return;
        }
        if (((AuthManager) activity.authManager).getCurrentSession() != null)
        {
            activity.hideProgress();
            activity.pendingDialog = null;
            // Stored under the same "loginType" key that BarcodeProcessor checks.
            ViewFinder.getPreferences(activity).edit().putString("loginType", "password").apply();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public final void onDone() { }
}
