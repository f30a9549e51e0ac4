/*
 * Finishes an email-based login step. It reads the current Firebase user's email and ends the
 * login with an error when that email is missing or empty. Otherwise it copies the email onto the
 * session's user and registers the push token with a kind-4 ActionCallback, which then loads the
 * profile. A Volley failure instead ends the login with the wrapped error.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.billing.AuthManager;
import app.session.Session;

public final class EmailUpdater implements Response.ErrorListener, CompletionCallback {
    public final AuthController controller;

    public EmailUpdater(AuthController authController) {
        this.controller = authController;
    }

    @Override // app.core.CompletionCallback
    public final void onComplete() {
        AuthController authController = this.controller;
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // A null email becomes MissingEmailError and an empty one becomes AuthError.
        if (email == null || email.isEmpty()) {
            authController.handleLoginError(email == null ? new MissingEmailError() : new AuthError());
            return;
        }
        Session currentSession = ((AuthManager) authController.authService).getCurrentSession();
        String id = currentSession != null ? currentSession.getUserId() : null;
        // With no session user id, the method returns without reporting anything.
        if (id != null) {
            if (currentSession != null) {
                // Any failure from updateEmail is swallowed, so push-token registration still goes
                // ahead.
                try {
                    ((FirebaseUser) currentSession.firebaseUser).updateEmail(email);
                } catch (Exception unused) {
                }
            }
            authController.registerPushToken(id, authController.pushToken, new ActionCallback(authController, id, 4));
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        AuthController authController = this.controller;
        authController.handleLoginError(new Error(volleyError));
    }
}
