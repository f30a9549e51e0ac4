// Stands in for the permission helper library's rationale dialog (not served): explains why a permission is asked for, then passes the answer on.
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import app.rationale.RationaleListener;

import java.lang.ref.WeakReference;

public class RationaleDialog {
    public final CharSequence message;
    public WeakReference<RationaleListener> listener = new WeakReference<>(null);

    public RationaleDialog(CharSequence message) {
        this.message = message;
    }

    public Dialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    RationaleListener l = listener.get();
                    if (l != null) {
                        l.onRationaleAccepted();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    RationaleListener l = listener.get();
                    if (l != null) {
                        l.onRationaleDeclined();
                    }
                })
                .create();
    }
}
