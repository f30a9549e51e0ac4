/*
 * Copies edits from one of two text fields into the circle edit activity. Mode 0 stores the text
 * as nameOverride and refreshes nameRow.value from getName(). Any other mode stores cityOverride
 * and refreshes nameRow.city from getCity(). Each edit then calls updateDoneButton so the button
 * reflects the new text. Only afterTextChanged acts.
 */
package app.circles;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvalio.circles.CircleEditActivity;

public final class CircleEditTextWatcher implements TextWatcher {
    public final int mode;
    public final CircleEditActivity activity;

    public CircleEditTextWatcher(CircleEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                CircleEditActivity circleEditActivity = this.activity;
                circleEditActivity.nameOverride = editable.toString();
                // The row reads the value back through getName rather than taking the raw text, so
                // it shows whatever getName derives from the override.
                circleEditActivity.nameRow.value = circleEditActivity.getName();
                circleEditActivity.updateDoneButton();
                return;
            default:
                circleEditActivity = this.activity;
                circleEditActivity.cityOverride = editable.toString();
                circleEditActivity.nameRow.city = circleEditActivity.getCity();
                // The city branch also updates nameRow, because that row shows both the name and
                // the city.
                circleEditActivity.updateDoneButton();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
