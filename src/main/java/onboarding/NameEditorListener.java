/*
 * An editor action listener for the name field that handles only the done action, by closing the
 * keyboard for the field's window and clearing the focus of the fragment's nameEdit.
 */
package onboarding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvalio.profile.NameFragment;

/**
 * The keyboard's done action ends the name edit: the keyboard closes and the field loses focus.
 */
public final class NameEditorListener implements TextView.OnEditorActionListener {
    public final NameFragment fragment;

    public NameEditorListener(NameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves every other action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        fragment.nameEdit.clearFocus();
        // true marks the done action as consumed.
        return true;
    }
}
