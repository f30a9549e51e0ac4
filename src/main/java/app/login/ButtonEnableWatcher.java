/*
 * Keeps a button's enabled state in step with a text field, re-checking on every edit in
 * onTextChanged; the other two callbacks are empty.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import kotlin.text.StringsKt;

/** Enables the button only while the field holds non-blank text. */
public final class ButtonEnableWatcher
        implements TextWatcher
{
    public final Button button;

    public ButtonEnableWatcher(Button button)
    {
        this.button = button;
    }

    @Override public final void afterTextChanged(Editable editable) { }
    @Override public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        boolean enabled = false;
        // A null sequence counts as empty, and whitespace-only text such as "  " is blank, so both
        // leave the button disabled.
        if (sequence != null)
        {
            enabled = !StringsKt.isBlank(sequence);
        }
        button.setEnabled(enabled);
    }
}
