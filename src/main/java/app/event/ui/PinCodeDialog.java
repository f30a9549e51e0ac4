/*
 * Access-code prompt. showDialog builds a non-cancelable dialog from the pin code layout, hands
 * the caller's callbacks to the pin field's text watcher and to the cancel button, shows the
 * dialog, and then raises focus and the keyboard. Callers use setLoading while a code is being
 * checked, resetInput to clear the field for another try, and dismiss to hide the keyboard and
 * close the dialog. The view fields stay null until showDialog has run.
 */
package app.event.ui;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.PinFocusRunnable;
import app.core.PinTextWatcher;

import com.chaos.view.PinView;
import com.lanvalio.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PinCodeDialog {
    public AlertDialog alertDialog;
    public final Activity activity;
    public TextView errorView;
    public ProgressBar progressBar;
    public PinView pinView;

    public PinCodeDialog(Activity activity, String title, String message) {
        this.activity = activity;
    }

    public final void showDialog(Function0 onCancel, Function1 onEntered) {
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_pincode, null);
        this.errorView = (TextView) dialogView.findViewById(R.id.errorText);
        this.pinView = (PinView) dialogView.findViewById(R.id.pincode);
        this.progressBar = (ProgressBar) dialogView.findViewById(R.id.progress);
        // The watcher receives this dialog and onEntered; nothing is attached if the layout has no
        // pin view.
        TextView textView = this.pinView;
        if (textView != null) {
            textView.addTextChangedListener(new PinTextWatcher(1, this, onEntered));
        }
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(this.activity);
        builder.setTitle(this.activity.getString(R.string.restricted_access));
        builder.setMessage(this.activity.getString(R.string.enter_access_code));
        // The cancel button's listener is given this dialog and onCancel.
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new com.google.android.exoplayer2.ui.q_2(12, this, onCancel));
        builder.setView(dialogView);
        // Being non-cancelable, the dialog ignores back presses and taps outside it, so it closes
        // only through its button or dismiss().
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        this.alertDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
        View view = this.pinView;
        if (view != null) {
            view.requestFocus();
        }
        // bring up the keyboard for the pin field
        PinFocusRunnable pinFocusRunnable = new PinFocusRunnable(this.activity, this.pinView);
        // Posting the runnable to the pin view's queue makes it run after the current UI work,
        // once the dialog has been shown.
        pinFocusRunnable.view.post(pinFocusRunnable);
    }

    public final void dismiss() {
        // Hides the keyboard first, using the pin view's window token, or null if the view was
        // never found.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        View view = this.pinView;
        inputMethodManager.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public final void setLoading(boolean loading) {
        View view = this.pinView;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. While loading, the pin field is hidden and
        // the spinner shows, both keeping their layout space; otherwise it is the reverse.
        int i = 4;
        if (view != null) {
            view.setVisibility(loading ? 4 : 0);
        }
        View view2 = this.progressBar;
        if (view2 != null) {
            if (loading) {
                i = 0;
            }
            view2.setVisibility(i);
        }
    }

    public final void resetInput() {
        View view = this.progressBar;
        if (view != null) {
            // Hides the spinner and shows the error text, so after a reset the dialog reads as a
            // failed attempt.
            view.setVisibility(View.INVISIBLE);
        }
        View view2 = this.errorView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        View view3 = this.pinView;
        if (view3 != null) {
            view3.setVisibility(View.VISIBLE);
        }
        TextView textView = this.pinView;
        if (textView != null) {
            // Clears the entered digits and refocuses the field so a new code can be typed.
            textView.setText("");
        }
        View view4 = this.pinView;
        if (view4 != null) {
            view4.requestFocus();
        }
    }
}
