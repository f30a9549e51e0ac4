/*
 * Watches one text field of a circle name cell and forwards finished edits to a row watcher. Kind
 * 0 pairs the secondary field with the cell's cityRow, and any other kind pairs the tertiary field
 * with nameRow. An edit is passed on only while its field has focus, so changes made while the
 * field lacks focus are not reported.
 */
package app.circles;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvalio.circles.CircleNameCell;

public final class CircleNameTextWatcher implements TextWatcher {
    public final int kind;
    public final CircleNameCell cell;

    public CircleNameTextWatcher(CircleNameCell circleNameCell, int i) {
        this.kind = i;
        this.cell = circleNameCell;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                ((EditText) this.cell.views.secondaryView).hasFocus();
                return;
            default:
                ((EditText) this.cell.views.tertiaryView).hasFocus();
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                ((EditText) this.cell.views.secondaryView).hasFocus();
                return;
            default:
                ((EditText) this.cell.views.tertiaryView).hasFocus();
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CircleEditTextWatcher watcher;
        switch (this.kind) {
            case 0:
                // Forwarding also needs a watcher; a null cityRow drops the edit.
                if (((EditText) this.cell.views.secondaryView).hasFocus() && (watcher = this.cell.cityRow) != null) {
                    watcher.afterTextChanged(s);
                    return;
                }
                return;
            default:
                // The same rule applies to the tertiary field, whose edits go to nameRow.
                if (((EditText) this.cell.views.tertiaryView).hasFocus() && (watcher = this.cell.nameRow) != null) {
                    watcher.afterTextChanged(s);
                    return;
                }
                return;
        }
    }
}
