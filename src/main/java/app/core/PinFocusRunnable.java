/*
 * Focuses a field and asks for the soft keyboard, in that order.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted to a text field after its dialog is shown: focuses the field and brings up the keyboard.
 */
public final class PinFocusRunnable implements Runnable {
    public final Context context;
    public final View view;

    public PinFocusRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        // Focus comes first because the keyboard request applies to the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service the field is still focused, but no keyboard is asked for.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
