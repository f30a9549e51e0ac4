package app.reels;

import u8.Intrinsics;

import a9.EntryList;

/**
 * Status of a reel's conversion; None covers a missing or unrecognised status.
 */
public enum ReelStatus {
    Running,
    Completed,
    None;

    private static final EntryList $ENTRIES = Intrinsics.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
