package sorting;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Kind 15: a clip's public comments (maps with text, name and isPublic) in ascending order of
 * their author's name, the only field they share that orders them. A missing name sorts first.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues((Comparable) ((Map) first).get("name"), (Comparable) ((Map) second).get("name"));
    }
}
