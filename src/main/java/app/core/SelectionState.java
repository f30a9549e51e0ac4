/*
 * Three selection states, with an entries list built once from values() and returned by
 * getEntries.
 */
package app.core;

import kotlin.enums.EnumEntries;

import u8.Intrinsics;

public enum SelectionState {
    SELECTED,
    DESELECTED,
    UNSELECTED;

    private static final EnumEntries ENTRIES = Intrinsics.N(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
