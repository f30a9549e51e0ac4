/*
 * A dialog click listener that runs the logout steps on the main activity. The same steps run for
 * every button and every kind.
 */
package app.ui2;

import android.content.DialogInterface;

import com.lanvalio.MainActivity;

/** The main screen's confirmation dialogs; kind 7 confirms the logout from the side menu. */
public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainDialogListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Signs out, drops the session's cached user data, tokens and stored settings, closes the
        // menu and returns to the login screen.
        activity.onToggleMenu(null);
        activity.loginState.logout2();
        activity.loginState.resetSession();
        activity.openLogin();
    }
}
