/*
 * Pairs a map marker with its owning location. The index is taken from counter, which is then
 * incremented.
 */
package app.event.ui;

import com.google.android.gms.maps.model.Marker;

public final class MarkerEntry {
    public final Marker marker;
    public final EventLocation owner;
    public final int index;
    public int counter;

    public MarkerEntry(Marker ticker, EventLocation parent) {
        marker = ticker;
        owner = parent;
        index = counter++;
    }
}
