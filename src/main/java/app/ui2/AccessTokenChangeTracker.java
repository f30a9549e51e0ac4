/*
 * Reacts to an access-token change for one of two host activities, chosen by kind. Kind 0 treats
 * the owner as MainActivity and passes a new token to its login handler. Any other kind treats the
 * owner as LoginActivity and starts a Facebook login with a LoginResultCallback. On both paths the
 * activity's stored tracker is then stopped and cleared.
 */
package app.ui2;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.lanvalio.MainActivity;
import com.lanvalio.login.LoginActivity;

import java.util.HashSet;

import app.core.BaseActivity;

public final class AccessTokenChangeTracker extends AccessTokenTracker {
    public final int kind;
    public final BaseActivity owner;

    public AccessTokenChangeTracker(BaseActivity activity, int i) {
        super();
        this.kind = i;
        this.owner = activity;
    }

    @Override
    public final void onCurrentAccessTokenChanged(AccessToken accessToken, AccessToken accessToken2) {
        int i = this.kind;
        BaseActivity owner = this.owner;
        // Each cast below requires kind to match the owner's actual class, or the change throws
        // ClassCastException.
        switch (i) {
            case 0: {
                if (accessToken2 != null) {
                    MainActivity activity = (MainActivity) owner;
                    HashSet accountsToUse = MainActivity.accountsToUse;
                    activity.loginHandler.onAccessToken(activity);
                }
                // Stopping runs even when the new token is null, so a logout also ends tracking.
                MainActivity activity = (MainActivity) owner;
                activity.accessTokenTracker.stopTracking();
                activity.accessTokenTracker = null;
                return;
            }
            default: {
                if (accessToken2 != null) {
                    LoginActivity activity = (LoginActivity) owner;
                    int i2 = LoginActivity.DEFAULT_VALUE;
                    activity.loginManager.loginWithFacebook(new app.login.LoginResultCallback(activity));
                }
                LoginActivity activity = (LoginActivity) owner;
                AccessTokenTracker changeTracker = activity.accessTokenTracker;
                if (changeTracker != null) {
                    changeTracker.stopTracking();
                }
                activity.accessTokenTracker = null;
                return;
            }
        }
    }
}
