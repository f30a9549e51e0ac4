/*
 * Handles the completion of sign-in related Tasks, with kind choosing what follows. Kind 0 checks
 * that a session user exists. It then either links a stored credential to the signed-in user, or
 * marks the login as password and runs the taskRunner with a kind-2 ActionCallback that goes on to
 * register the push token. Kind 1 passes the task to the Apple login path. Any other kind reads
 * the task result as a push token.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.billing.AuthManager;
import app.session.Session;

public final class AuthResultListener implements OnCompleteListener {
    public final int kind;
    public final AuthController controller;

    public AuthResultListener(AuthController authController, int kind) {
        this.kind = kind;
        this.controller = authController;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        String id;
        switch (this.kind) {
            case 0:
                AuthController authController = this.controller;
                AuthManager authManager = (AuthManager) authController.authService;
                Session currentSession = authManager.getCurrentSession();
                id = currentSession != null ? currentSession.getUserId() : null;
                // A failed task and a successful one with no session user id both end the login
                // with an error.
                if (!task.isSuccessful() || id == null) {
                    // A failed task carries an exception; success with no user id has none, so
                    // a generic message is reported instead.
                    Exception loginException = task.getException();
                    authController.handleLoginError(new Error(loginException != null ? loginException.getMessage() : "Login failed (user unknown)"));
                    return;
                }
                Task task2 = null;
                // credential takes priority over pendingCredential and only one is linked;
                // CredentialLinkListener then handles the outcome instead of the steps below.
                if (authManager.credential != null) {
                    task2 = authManager.auth.getCurrentUser().linkWithCredential(authManager.credential);
                } else if (authManager.pendingCredential != null) {
                    task2 = authManager.auth.getCurrentUser().linkWithCredential(authManager.pendingCredential);
                }
                if (task2 != null) {
                    task2.addOnCompleteListener(new CredentialLinkListener(authController, id, 1));
                    return;
                }
                authController.setLoginType("password");
                authController.taskRunner.load(new ActionCallback(authController, id, 2));
                return;
            case 1:
                AuthController authController2 = this.controller;
                authController2.loginWithApple(task, authController2.errorHandler);
                return;
            default:
                AuthController authController3 = this.controller;
                if (task.isSuccessful()) {
                    // The result is used as the push token string; a null result skips the update.
                    String result = (String) task.getResult();
                    if (result != null) {
                        authController3.updatePushToken(result);
                    }
                } else {
                    // A failed token fetch is only logged and no caller is told.
                    Log.e("Quillbay", "GooglePlay Services not installed??");
                }
                return;
        }
    }
}
