/*
 * Handles the completion of a sign-in task for an AuthController, with kind choosing the path: 0
 * for a Google token, 1 for a password login, and any other value for a Facebook access token. On
 * success, the auth manager's cached session and profile are cleared, the controller records the
 * login type, and a follow-up is queued on the controller's task runner. Failed Google and
 * Facebook tasks go to the controller's login error handler. The password path sets its login type
 * and queues its follow-up whether or not the task succeeded.
 */
package app.core;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.billing.AuthManager;
import util.ViewFinder;

public final class TaskCompleteListener implements OnCompleteListener {

    public final int kind;
    public final AuthController authController;
    /**
     * Its type depends on kind: a String for 0 and 1 and an AccessToken otherwise; a mismatch
     * throws a ClassCastException in onComplete.
     */
    public final Object payload;

    public TaskCompleteListener(AuthController ctl, Object payload, int kind){
        this.kind = kind;
        this.authController = ctl;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: {
                String str = (String) payload;
                if (task.isSuccessful()) {
                    AuthManager authManager = (AuthManager) authController.authService;
                    // Clearing both caches keeps values from an earlier login from being reused.
                    authManager.cachedSession = null;
                    authManager.cachedProfile = null;
                    authController.setLoginType("google");
                    // The token is stored under "googleToken"; apply() writes it asynchronously.
                    ViewFinder.getPreferences(authController.context).edit().putString("googleToken", str).apply();
                    EmailUpdater updater = new EmailUpdater(authController);
                    // The follow-up work is given the controller and runs through its task runner.
                    authController.taskRunner.load(updater);
                } else {
                    // A failed task is expected to carry an exception, which is wrapped with its
                    // message for the error handler.
                    Error td = new Error(task.getException().getMessage(), task.getException());
                    authController.handleLoginError(td);
                }
                break;
            }
            case 1:{
                String str2 = (String) payload;
                if (task.isSuccessful()) {
                    AuthManager authManager2 = (AuthManager) authController.authService;
                    authManager2.cachedSession = null;
                    authManager2.cachedProfile = null;
                }
                // Unlike the other paths, a failure here still sets the login type and queues the
                // follow-up with the payload string.
                authController.setLoginType("password");
                ActionCallback aRunnable = new ActionCallback(authController, str2,7);
                authController.taskRunner.load(aRunnable);
                break;
            }
            default:{
                AccessToken accessToken = (AccessToken) payload;
                if (task.isSuccessful()) {
                    AuthManager authManager3 = (AuthManager) authController.authService;
                    authManager3.cachedSession = null;
                    authManager3.cachedProfile = null;
                    authController.setLoginType("facebook");
                    // This follow-up is given the controller and the access token.
                    androidx.fragment.app.f_2 newRunnable = new androidx.fragment.app.f_2(28, authController, accessToken);
                    authController.taskRunner.load(newRunnable);
                } else {
                    Error td2 = new Error(task.getException().getMessage(), task.getException());
                    authController.handleLoginError(td2);
                }
                break;
            }
        }
    }

}
