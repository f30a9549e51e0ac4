package app.playlist;

import app.enums.EntryList;
import app.runtime.RuntimeChecks;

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
