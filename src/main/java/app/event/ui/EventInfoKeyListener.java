package app.event.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanvalio.event.EventInfoFragment;

/**
 * Ends editing of the name field (the Done action) when Enter is pressed.
 */
public final class EventInfoKeyListener implements View.OnKeyListener {
    public final EventInfoFragment fragment;

    public EventInfoKeyListener(EventInfoFragment eventInfoFragment) {
        this.fragment = eventInfoFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int i = EventInfoFragment.counter;
        EventInfoFragment eventInfoFragment = this.fragment;
        eventInfoFragment.getClass();
        // Only handle the release of the Enter key
        if (event.getAction() != 1 || keyCode != 66) {
            return false;
        }
        eventInfoFragment.binding.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return true;
    }
}
