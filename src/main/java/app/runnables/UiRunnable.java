/*
 * Applies an address reply to the place picker on the UI thread. The reply is keyed by its request
 * index in pendingRequests, and the picker must be the target.
 */
package app.runnables;

import app.event.ui.MarkerEntry;
import com.lanvalio.event.PlacePickerActivity;

/**
 * Runs on the UI thread with an address found for a pending request of the place picker (kind 4):
 * the marker's place takes the address as its name, and the label follows when that place is the
 * selected one. A reply whose request was dropped (the picker paused) is ignored.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final int kind;
    public final String text;

    public UiRunnable(Object target, int index, int kind, String text) {
        this.target = target;
        this.index = index;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        PlacePickerActivity activity = (PlacePickerActivity) this.target;
        // remove both reads and drops the entry, so a second reply for the same index finds null
        // and does nothing.
        MarkerEntry entry = activity.pendingRequests.remove(this.index);
        // A null text changes nothing on the marker, but the request has still been taken out of
        // the pending set.
        if (entry == null || this.text == null) {
            return;
        }
        entry.owner.name = this.text;
        entry.marker.setTitle(this.text);
        entry.marker.showInfoWindow();
        // This is an identity check: only the exact place object that is selected gets its label
        // refreshed.
        if (activity.selectedPlace == entry.owner) {
            activity.updateLocationLabel(entry.owner);
        }
    }
}
