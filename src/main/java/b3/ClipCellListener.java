/*
 * Connects the event form's sport picker to its fragment. Picking a sport first updates the
 * fragment's sport-dependent visibility, then asks the fragment's edit callback, when one is set,
 * to refresh.
 */
package b3;

import app.bowling.scoreboard.SportSelectionListener;
import app.core.BaseActivity;
import app.event.ui.EventEditCallback;
import com.lanvalio.event.EventInfoFragment;

/**
 * The event form's sport picker listener: a picked sport shows or hides the team fields as the
 * sport's configuration says, and the editor resets the click window to the sport's defaults.
 */
public final class ClipCellListener implements SportSelectionListener {
    public final EventInfoFragment fragment;

    /**
     * The fragment is kept for both callbacks; onOpen casts its activity to BaseActivity, so the
     * fragment must sit in one.
     */
    public ClipCellListener(EventInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSportSelected(String sport) {
        EventInfoFragment fragment = this.fragment;
        fragment.updateSportVisibility();
        EventEditCallback callback = fragment.locationListener;
        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Hides the keyboard so it does not cover the opened sport picker.
     */
    @Override
    public final void onOpen() {
        ((BaseActivity) this.fragment.getActivity()).hideKeyboard();
    }
}
