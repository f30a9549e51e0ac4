/*
 * Ends the credential-linking step of a password login and then hands over to the profile load.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of linking a stored credential to the user who just signed in with a password
 * (kind 1). Linking is a bonus: whatever its outcome, the password login goes on as it does when
 * there is nothing to link.
 */
public final class CredentialLinkListener implements OnCompleteListener {
    public final AuthController controller;
    public final String userId;
    public final int kind;

    public CredentialLinkListener(AuthController controller, String userId, int kind) {
        this.controller = controller;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            // A failure is only logged; the steps below run the same as after a success.
            Log.e("Lanvalio", "Failed to link credential", task.getException());
        }
        // The login type is set first, so it is already in place when the load begins.
        controller.setLoginType("password");
        controller.taskRunner.load(new ActionCallback(controller, userId, 2));
    }
}
