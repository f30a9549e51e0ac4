package app.playlist;

import a9.EntryList;
import u8.RuntimeChecks;

/**
 * Marks which end of a range a value refers to.
 */
public enum RangeBound {
    Start,
    End;

    private static final EntryList $ENTRIES = RuntimeChecks.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
