/*
 * Two-valued enum, Start or End, whose entries list is built once and shared.
 */
package app.playlist;

import kotlin.enums.EnumEntries;
import u8.RuntimeChecks;

public enum RangeBound {
    Start,
    End;

    private static final EnumEntries $ENTRIES = RuntimeChecks.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
