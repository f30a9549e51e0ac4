/*
 * Lets the web-login activity's dialog either give up on scanning or ask the system again for
 * camera access; the request uses code 1, so the answer arrives in the activity's
 * onRequestPermissionsResult with that code.
 */
package app.login;

import android.content.DialogInterface;

import com.lanvalio.login.WebLoginActivity;


/** Camera permission dialog buttons: 0 closes the activity, any other type requests the CAMERA permission. */
public final class PermissionDialogListener
        implements DialogInterface.OnClickListener
{
    public final int type;
    public final WebLoginActivity activity;

    public PermissionDialogListener(WebLoginActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (type)
        {
        default:
            activity.requestPermissions(new String[] { "android.permission.CAMERA" }, 1);
            break;
        case 0:
            activity.finish();
            break;
        }
    }
}
