/*
 * Ends team entry on the event form when the away field's editor action fires.
 */
package app.companies;

import android.view.KeyEvent;
import android.widget.TextView;

import app.core.BaseActivity;
import com.lanvalio.event.EventInfoFragment;

/**
 * Editor action of the event form's away team field (kind 1), the last team field: the action ends
 * team entry, so the field gives up focus (which closes its circle suggestions) and the keyboard
 * is hidden.
 */
public final class BaseballClickListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public BaseballClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EventInfoFragment fragment = (EventInfoFragment) this.target;
        // Clearing focus comes before hiding the keyboard; kind is never read, so every action on
        // this listener does the same thing.
        fragment.binding.awayEdit.clearFocus();
        ((BaseActivity) fragment.getActivity()).hideKeyboard();
        // Returning true marks the action as consumed, so the framework does not also apply its
        // default handling.
        return true;
    }
}
