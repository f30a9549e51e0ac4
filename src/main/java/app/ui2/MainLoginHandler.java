/*
 * A Consumer that keeps the activity between the start of a sign-in and its callbacks.
 * onAccessToken stores the activity and shows the wait view; onResult or onDone later hide it and
 * move the screen on.
 */
package app.ui2;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

import app.core.Consumer;

/**
 * The main screen's sign-ins: with a Facebook access token when one arrives, and with the token of
 * a mailed login link. Signed in, the screen goes on as after startup (the account tabs, the
 * onboarding of a new user); a failed sign-in shows its message, then the login.
 */
public final class MainLoginHandler implements Consumer {
    public MainActivity activity;

    public final void onAccessToken(MainActivity activity) {
        // This is stored before loginWithFacebook, because both callbacks read activity.
        this.activity = activity;
        activity.showWaitView();
        activity.loginState.loginWithFacebook(this);
    }

    @Override
    public final void onResult(Error error) {
        activity.hideWaitView();
        if (error != null) {
            // The dialog can't be cancelled, so startup goes on only through its OK button.
            new app.bowling.scoreboard.SafeAlertDialogBuilder(activity).setTitle(activity.getString(R.string.error))
                    .setMessage(error.getMessage()).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> activity.onStartupComplete()).show();
            return;
        }
        activity.onStartupComplete();
    }

    @Override
    public final void onDone() {
        activity.hideWaitView();
        // onDone refreshes which tabs are available without running onStartupComplete.
        activity.refreshTabAvailability();
    }
}
