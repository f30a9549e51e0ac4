package app.core;

import a9.EntryList;

import u8.Intrinsics;

/**
 * Three selection states listed in a fixed order.
 */
public enum SelectionState {
    SELECTED,
    DESELECTED,
    UNSELECTED;

    /**
     * Built once from values() so every caller shares one list.
     */
    private static final EntryList ENTRIES = Intrinsics.N(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
