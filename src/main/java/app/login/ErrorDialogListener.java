/*
 * Shows a Volley error in a non-cancelable alert for the login activity; the type given at
 * construction only changes which DialogClickListener type (1, 2 or 3) the OK button carries, and
 * each of those just hides the activity's progress.
 */
package app.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

/** Shows a request error in a dialog; {@code type} picks the OK button's action. */
public final class ErrorDialogListener implements Response.ErrorListener
{
    public final int type;
    public final LoginActivity activity;

    public ErrorDialogListener(LoginActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        LoginActivity activity = this.activity;
        switch (type)
        {
            case 1:
                // Uses getMessage when present, else toString, so an error without a message still
                // shows its class name. The dialog can't be cancelled, so OK is the only way out
                // and always hides progress.
                String password = volleyError.getMessage() != null
                        ? volleyError.getMessage()
                        : volleyError.toString();
                (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.error)).setMessage(password)
                        .setCancelable(false).setPositiveButton(activity.getString(R.string.ok),
                                                                new DialogClickListener(activity, 3))
                        .show();
                return;
            // Type 2 maps to DialogClickListener type 2.
            case 2:
                String password3 = volleyError.getMessage() != null
                        ? volleyError.getMessage()
                        : volleyError.toString();
                (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.error)).setMessage(password3)
                        .setCancelable(false).setPositiveButton(activity.getString(R.string.ok),
                                                                new DialogClickListener(activity, 2))
                        .show();
                return;
            // Any type other than 1 or 2, including 0, maps to DialogClickListener type 1.
            default:
                String password2 = volleyError.getMessage() != null
                        ? volleyError.getMessage()
                        : volleyError.toString();
                (new SafeAlertDialogBuilder(activity)).setTitle(activity.getString(R.string.error)).setMessage(password2)
                        .setCancelable(false).setPositiveButton(activity.getString(R.string.ok),
                                                                new DialogClickListener(activity, 1))
                        .show();
                return;
        }
    }
}
