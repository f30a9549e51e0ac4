/*
 * Drives the custom-token login chain through one class, with the kind field choosing how each
 * callback behaves. onResponse takes the server's customToken, signs in with it and passes the
 * outcome to TokenSignInListener. On success, that listener hands a kind-1 ActionCallback to the
 * controller's taskRunner. onComplete then registers the push token with a follow-up
 * ActionCallback whose kind is derived from this one, and that follow-up's handleResult loads the
 * user profile. The same userId is carried unchanged through every step.
 */
package app.core;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

import app.billing.AuthManager;
import util.ViewFinder;

public final class ActionCallback implements Response.Listener, CompletionCallback, ResultCallback {
    /**
     * Kinds 1 and 2 are created for taskRunner.load and reach onComplete; kinds 4, 5, 6, 8 and 9
     * go with a push-token registration and reach handleResult.
     */
    public final int kind;
    public final String userId;
    public final AuthController controller;

    public ActionCallback(AuthController authController, String str, int kind) {
        this.kind = kind;
        this.controller = authController;
        this.userId = str;
    }

    @Override // app.core.ResultCallback
    public final void handleResult(boolean success) {
        // Every kind makes the same call and the success flag is ignored, so the profile loads
        // whether or not the push-token registration succeeded.
        switch (this.kind) {
            case 4:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
            case 5:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
            case 6:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
            case 8:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
            case 9:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
            default:
                this.controller.loadUserProfile(this.userId, this.controller.errorHandler);
                return;
        }
    }

    @Override // app.core.CompletionCallback
    public final void onComplete() {
        // Kinds map to follow-ups as 1 to 5, 2 to 6, 3 to 8 and anything else to 9; the follow-ups
        // differ only in kind, so all of them reach the same profile load.
        switch (this.kind) {
            case 1:
                AuthController authController = this.controller;
                authController.registerPushToken(this.userId, authController.pushToken, new ActionCallback(authController, this.userId, 5));
                return;
            case 2:
                AuthController authController2 = this.controller;
                authController2.registerPushToken(this.userId, authController2.pushToken, new ActionCallback(authController2, this.userId, 6));
                return;
            case 3:
                AuthController authController3 = this.controller;
                authController3.registerPushToken(this.userId, authController3.pushToken, new ActionCallback(authController3, this.userId, 8));
                return;
            default:
                AuthController authController4 = this.controller;
                authController4.registerPushToken(this.userId, authController4.pushToken, new ActionCallback(authController4, this.userId, 9));
                return;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        JSONObject it = (JSONObject) obj;
        String optString = it.optString("customToken");
        if (optString != null) {
            // The preferences are fetched here so the sign-in listener can store the user id once
            // the custom-token sign-in succeeds.
            SharedPreferences preferences = ViewFinder.getPreferences(this.controller.context);
            ((AuthManager) this.controller.authService).auth.signInWithCustomToken(optString).addOnCompleteListener(new TokenSignInListener(this.controller, preferences, this.userId));
        }
    }
}
