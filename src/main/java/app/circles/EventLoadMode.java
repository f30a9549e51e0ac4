/*
 * Two load modes, with the entries built once from values() and cached for the Kotlin entries API.
 */
package app.circles;

import u8.Checks;
import kotlin.enums.EnumEntries;

public enum EventLoadMode {
    Event,
    Loader;

    private static final EnumEntries $ENTRIES = Checks.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
