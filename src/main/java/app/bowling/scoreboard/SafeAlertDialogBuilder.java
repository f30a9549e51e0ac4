/*
 * Alert dialog builder using the app's dialog style, whose show() creates nothing and returns null
 * once the activity is finishing or destroyed.
 */
package app.bowling.scoreboard;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lanvalio.android.R;

public final class SafeAlertDialogBuilder extends AlertDialog.Builder {
    public final Activity activity;

    public SafeAlertDialogBuilder(Activity activity) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
    }

    @Override
    public final AlertDialog show() {
        // Callers must handle a null result, since no dialog is shown for such an activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            AlertDialog dialog = super.show();
            return dialog;
        }
        return null;
    }
}
