package app.circles;

import a9.EntryList;
import u8.KotlinChecks;

/**
 * Row kinds of the circle page list; ordinals are compared with adapter view types, so order
 * matters.
 */
public enum CircleRowType {
    PhotoEdit,
    Name,
    Follow,
    Details,
    EventTitle,
    EventSubtitle,
    Event,
    NoEvent;

    private static final EntryList $ENTRIES = KotlinChecks.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
