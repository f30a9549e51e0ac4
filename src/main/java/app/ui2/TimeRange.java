/*
 * Time ranges year, month, day and all, with ENTRIES computed once from values() and returned by
 * getEntries.
 */
package app.ui2;

import a9.a_2;

import u8.l_2;

public enum TimeRange {
    year,
    month,
    day,
    all;

    private static final a_2 ENTRIES = l_2.N(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
