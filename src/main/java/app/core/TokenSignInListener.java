package app.core;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.billing.AuthManager;
import app.session.Session;

/**
 * Completes custom-token sign-in: stores the token, then starts the push-token step.
 */
public final class TokenSignInListener implements OnCompleteListener {
    public final AuthController controller;
    public final SharedPreferences preferences;
    /**
     * Holds the value passed in as the user id from ActionCallback, and this is what is saved as
     * "lanvalioToken".
     */
    public final String token;

    public TokenSignInListener(AuthController authController, SharedPreferences sharedPreferences, String str) {
        this.controller = authController;
        this.preferences = sharedPreferences;
        this.token = str;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Session currentSession = ((AuthManager) this.controller.authService).getCurrentSession();
        String id = currentSession != null ? currentSession.getUserId() : null;
        // The token is stored only when the task succeeded and a session user exists.
        if (task.isSuccessful() && id != null) {
            this.controller.setLoginType("lanvalioToken");
            this.preferences.edit().putString("lanvalioToken", this.token).apply();
            AuthController authController = this.controller;
            authController.taskRunner.load(new ActionCallback(authController, id, 1));
            return;
        }
        // A failed task carries an exception; a success without a session user has none, so the
        // error is reported without a message.
        Exception exception = task.getException();
        this.controller.handleLoginError(new Error(exception != null ? exception.getMessage() : null));
    }
}
