/*
 * Routes a login-screen dialog's button press to the activity, the action fixed by the type given
 * at construction; ErrorDialogListener passes 1 to 3 and LoginResultCallback passes 5, which falls
 * to the default branch.
 */
package app.login;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lanvalio.login.LoginActivity;

import app.billing.AuthManager;

/** Dialog button actions on the login screen.
 *
 * 0 = confirm, 1-3 = hide progress, 4 = drop the pending dialog and clear the
 * stored credentials, any other type = hide progress and show the pending dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final LoginActivity activity;

    public DialogClickListener(LoginActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        LoginActivity activity = this.activity;
        switch (type)
        {
            case 0:
                activity.onDialogConfirmed();
                return;
            case 1:
                activity.hideProgress();
                return;
            case 2:
                activity.hideProgress();
                return;
            case 3:
                activity.hideProgress();
                return;
            case 4:
                activity.pendingDialog = null;
                // Casts the login manager's auth service to AuthManager; another implementation
                // would throw ClassCastException here.
                AuthManager auth = (AuthManager) activity.loginManager.authService;
                // Clears both credentials; unlike the other types this leaves the progress
                // indicator as it is.
                auth.pendingCredential = null;
                auth.credential = null;
                return;
            default:
                activity.hideProgress();
                // After type 5 the stored dialog, if any, is shown again once the error is
                // dismissed.
                Dialog dialog = activity.pendingDialog;
                if (dialog != null)
                {
                    dialog.show();
                }
                return;
        }
    }
}
