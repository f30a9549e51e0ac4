/*
 * Enumerates four anchor modes, None, Start, End and All, and exposes them as a cached Kotlin
 * entries list.
 */
package app.playlist;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Anchor {
    None,
    Start,
    End,
    All;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
