package sorting;

import java.util.Comparator;
import java.util.Map;

import app.billing.Seekable;
import kotlin.comparisons.ComparisonsKt;

/**
 * Kind 15: a clip's public comments (maps with text, name and isPublic) in ascending order of
 * their author's name, the only field they share that orders them. A missing name sorts first.
 * Kind 21: the events of one CompanyIndex group on the discovery screen, earliest start first
 * (shiftPosition gives an event's start time, 0 when it has none).
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (kind == 21) {
            return Long.compare(((Seekable) first).shiftPosition(0L), ((Seekable) second).shiftPosition(0L));
        }
        return ComparisonsKt.compareValues((Comparable) ((Map) first).get("name"), (Comparable) ((Map) second).get("name"));
    }
}
