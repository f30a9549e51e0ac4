/*
 * A Comparator whose kind picks the sort key: the comment's userName for 14, and the reel's date
 * for any other kind. Both keys go through compareValues.
 */
package app.sort;

import java.util.Comparator;

import app.billing.Moment;
import app.comments.Comment;
import kotlin.comparisons.ComparisonsKt;

/**
 * Kind 14: comments by their author's name; kind 26: reels by lastModificationDate (ReelsCache
 * reverses the result, newest first). A missing value sorts first.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 14:
                return ComparisonsKt.compareValues(((Comment) first).userName, ((Comment) second).userName);
            // Every kind except 14 is treated as reels, so a non-Moment item would fail this cast.
            default:
                return ComparisonsKt.compareValues(date((Moment) first), date((Moment) second));
        }
    }

    static Double date(Moment reel) {
        // The date is stored as a Long or a Double, as ReelRecord reads it.
        Object value = reel.getField("lastModificationDate");
        // Both types are turned into double, so a Long 1700 and a Double 1700.0 compare equal. An
        // absent value, or one that is not a Number, gives null.
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
