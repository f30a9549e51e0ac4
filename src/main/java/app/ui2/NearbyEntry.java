/*
 * An immutable wrapper around a single event, whose reference is set once in the constructor.
 */
package app.ui2;

import app.billing.PlayableEvent;

/**
 * One of today's nearby events, as the discovery screen sorts them before grouping.
 */
public final class NearbyEntry {
    public final PlayableEvent event;

    public NearbyEntry(PlayableEvent event) {
        this.event = event;
    }
}
