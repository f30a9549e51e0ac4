/*
 * Handles the keyboard "done" action for one of two text fields in a CircleNameCell. Variant 0
 * targets the cell's secondary view, and any other variant targets the tertiary view. On that
 * action it hides the soft keyboard for the field's window and turns plain focusability off, while
 * keeping touch-mode focusability on so a later tap can edit again. It never consumes the action.
 */
package app.circles;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalio.circles.CircleNameCell;

public final class CircleNameEditorListener implements TextView.OnEditorActionListener {
    public final int variant;
    public final CircleNameCell cell;

    public CircleNameEditorListener(CircleNameCell circleNameCell, int i) {
        this.variant = i;
        this.cell = circleNameCell;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        CircleNameCell circleNameCell;
        // The variant fixed at construction picks which EditText of the cell this listener
        // manages.
        switch (this.variant) {
            case 0:
                circleNameCell = this.cell;
                // 6 is the IME "done" action: hide the keyboard and drop focus
                if (i == 6) {
                    ((InputMethodManager) circleNameCell.getContext().getSystemService("input_method")).hideSoftInputFromWindow(((EditText) circleNameCell.views.secondaryView).getWindowToken(), 0);
                    ((EditText) circleNameCell.views.secondaryView).setFocusable(false);
                    ((EditText) circleNameCell.views.secondaryView).setFocusableInTouchMode(true);
                    break;
                }
                break;
            default:
                circleNameCell = this.cell;
                // This is the same handling as case 0, applied to the tertiary field; any other
                // action code leaves the field untouched.
                if (i == 6) {
                    ((InputMethodManager) circleNameCell.getContext().getSystemService("input_method")).hideSoftInputFromWindow(((EditText) circleNameCell.views.tertiaryView).getWindowToken(), 0);
                    ((EditText) circleNameCell.views.tertiaryView).setFocusable(false);
                    ((EditText) circleNameCell.views.tertiaryView).setFocusableInTouchMode(true);
                    break;
                }
                break;
        }
        // Returning false reports the action as unhandled, so the TextView still applies its own
        // default handling.
        return false;
    }
}
