/*
 * Conversion states of a reel, where None covers a missing or unrecognised status.
 */
package app.reels;

import u8.Intrinsics;

import kotlin.enums.EnumEntries;

public enum ReelStatus {
    Running,
    Completed,
    None;

    private static final EnumEntries $ENTRIES = Intrinsics.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
