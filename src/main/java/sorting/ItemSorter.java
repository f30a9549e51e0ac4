package sorting;

import java.util.Comparator;

import app.ui2.NearbyEntry;

/**
 * Kind 11: the discovery screen's nearby entries, earliest start first (an event without a start
 * time counts as starting at 0).
 */
public final class ItemSorter implements Comparator {
    public final int kind;

    public ItemSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((NearbyEntry) first).event.startTimeOr(0L), ((NearbyEntry) second).event.startTimeOr(0L));
    }
}
