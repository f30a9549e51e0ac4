package app.ui2;

import com.lanvalio.MainActivity;

import app.core.Consumer;

/**
 * The main screen's Facebook sign-in: when a Facebook access token arrives, the user is signed in
 * with it, and the screen then offers what a signed-in user may open. Login errors are shown by
 * the AuthController's own error handler.
 */
public final class MainLoginHandler implements Consumer {
    public MainActivity activity;

    public final void onAccessToken(MainActivity activity) {
        this.activity = activity;
        activity.showWaitView();
        activity.loginState.loginWithFacebook(this);
    }

    @Override
    public final void onResult(Error error) {
        activity.hideWaitView();
        activity.refreshTabAvailability();
    }

    @Override
    public final void onDone() {
        activity.hideWaitView();
        activity.refreshTabAvailability();
    }
}
