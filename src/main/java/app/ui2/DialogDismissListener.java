/*
 * Handles a dialog button press by closing the dialog or leaving it, depending on kind. Kinds 0,
 * 1, 3, 4, 8, 10, 11, 16 and 17 dismiss; 5, 6, 7 and 13 cancel; every other kind, including
 * negative values and values above 22, does nothing here.
 */
package app.ui2;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses, cancels or ignores, selected by {@code kind}.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // dismiss() closes the dialog without calling its OnCancelListener.
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            // Nothing is done here; whether the dialog stays open is left to the dialog itself.
            case 2: {
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.dismiss();
                break;
            }
            // cancel() calls the dialog's OnCancelListener, if one is set, and then dismisses it.
            case 5: {
                dialog.cancel();
                break;
            }
            case 6: {
                dialog.cancel();
                break;
            }
            case 7: {
                dialog.cancel();
                break;
            }
            case 8: {
                dialog.dismiss();
                break;
            }
            case 9: {
                break;
            }
            case 10: {
                dialog.dismiss();
                break;
            }
            case 11: {
                dialog.dismiss();
                break;
            }
            case 12: {
                break;
            }
            case 13: {
                dialog.cancel();
                break;
            }
            case 14: {
                break;
            }
            case 15: {
                break;
            }
            case 16: {
                dialog.dismiss();
                break;
            }
            case 17: {
                dialog.dismiss();
                break;
            }
            case 18: {
                break;
            }
            case 19: {
                break;
            }
            case 20: {
                break;
            }
            case 21: {
                break;
            }
            case 22: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
