/*
 * Click handler for the event header fragment, where the type chooses between opening a sized
 * dialog and running a PIN check.
 */
package app.event.ui;

import android.view.View;

import app.billing.PlayableEvent;
import app.core.ScoreActivity;

import com.lanvalio.event.EventActivity;

public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final EventHeaderFragment fragment;

    public FragmentClickListener(EventHeaderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached. The host
        // must be an EventActivity for type 0 and a ScoreActivity otherwise, or the cast fails.
        switch(this.type) {
            case 0: {
                int flag = EventHeaderFragment.DEFAULT_FLAG;
                EventActivity activity = (EventActivity) this.fragment.requireActivity();
                PlayableEvent event = activity.event;
                // Passes the activity's current event together with an EventActivityCallback in
                // mode 6.
                activity.showSizedDialog(new EventActivityCallback(activity, 6), event);
                return;
            }
            default: {
                int flag = EventHeaderFragment.DEFAULT_FLAG;
                ((ScoreActivity) this.fragment.requireActivity()).checkPinAndShow(null);
            }
        }
    }
}
