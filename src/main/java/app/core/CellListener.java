/*
 * Shows a permission rationale as a modal alert before the permission request runs.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

import app.permission.Message;

/**
 * Shows the rationale of the location permission before the system asks for it.
 */
public final class CellListener {
    /**
     * The theme resource handed to AlertDialog.Builder.
     */
    public final int style;
    public final Message message;

    public CellListener(int style, Message message) {
        this.style = style;
        this.message = message;
    }

    /**
     * A dialog with the rationale; OK runs onAccept (the permission request).
     */
    public final void show(Activity activity, Runnable onAccept) {
        // setCancelable(false) means neither back nor a tap outside can close the dialog, so
        // closing it always goes through OK and onAccept.
        new AlertDialog.Builder(activity, style)
                .setMessage(message.text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onAccept.run())
                .show();
    }
}
