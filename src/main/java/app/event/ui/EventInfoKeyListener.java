package app.event.ui;

import android.view.KeyEvent;
import android.view.View;

import com.lanvalio.event.EventInfoFragment;

/**
 * Submits the search field when Enter is pressed.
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
        eventInfoFragment.binding.searchField.submit();
        return true;
    }
}
