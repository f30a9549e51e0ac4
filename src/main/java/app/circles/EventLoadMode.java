package app.circles;

import u8.Checks;
import a9.EntryList;

/**
 * Both constants are listed once in declaration order.
 */
public enum EventLoadMode {
    Event,
    Loader;

    private static final EntryList $ENTRIES = Checks.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
