/*
 * Kinds of rows on a circle page; onItemClick compares adapter view types against these ordinals,
 * so their order matters.
 */
package app.circles;

import kotlin.enums.EnumEntries;
import u8.KotlinChecks;

public enum CircleRowType {
    PhotoEdit,
    Name,
    Follow,
    Details,
    EventTitle,
    EventSubtitle,
    Event,
    NoEvent;

    private static final EnumEntries $ENTRIES = KotlinChecks.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
