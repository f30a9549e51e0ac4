/*
 * Forwards database item callbacks to EventActivity. Kind 0 routes them to the media-file
 * load/unload methods; any other kind routes them to the moment load/unload methods. Update
 * notifications are ignored.
 */
package app.event.ui;

import app.billing.FirebaseNode;
import app.billing.ItemListener;

import com.lanvalio.event.EventActivity;

public final class EventCallbacks implements ItemListener {
    public final int kind;
    public final EventActivity activity;

    public EventCallbacks(EventActivity act, int a) {
        this.kind = a;
        this.activity = act;
    }

    @Override
    public final void onLoaded(FirebaseNode item) {
        // Only the node's key is forwarded; the rest of the node is not used here.
        String key = item.key;
        int currentKind = this.kind;
        EventActivity act = this.activity;

        switch(currentKind) {
            case 0:
                act.loadMediaFile(key);
                break;
            default:
                act.loadMoment(key);
        }

        return;
    }

    @Override
    public final void onError(String ref) {
        int currentKind = this.kind;
        EventActivity act = this.activity;

        switch(currentKind) {
            case 0:
                act.unloadMediaFile(ref);
                break;
            default:
                act.unloadMoment(ref);
        }

        return;
    }

    @Override
    public final void onUpdated(FirebaseNode ref) {
    }
}
