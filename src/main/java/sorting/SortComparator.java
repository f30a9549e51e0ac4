/*
 * Orders the maps or events of one list, and the kind fixed at construction chooses the key. Kinds
 * 21 to 23 have their own key, and every other kind falls through to the "name" entry. Keys are
 * compared with Kotlin's compareValues, which puts null before any value.
 */
package sorting;

import java.util.Comparator;
import java.util.Map;

import app.billing.Seekable;
import kotlin.comparisons.ComparisonsKt;

/**
 * Kind 15: a clip's public comments (maps with text, name and isPublic) in ascending order of
 * their author's name, the only field they share that orders them. A missing name sorts first.
 * Kind 22: the moments of the how-to event (maps) by "startTime", oldest first (a Long or a
 * Double, as stored). Kind 23: an event's live recording sessions (maps) by the
 * "recordingSessionKey" PlayableEvent puts in each, so the streams keep one order.
 * Kind 21: the events of one CompanyIndex group on the discovery screen, earliest start first
 * (getTime gives an event's start time, 0 when it has none).
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 21:
                return Long.compare(((Seekable) first).getTime(0L), ((Seekable) second).getTime(0L));
            case 22:
                // time turns both numbers into doubles, so a stored Long 5 and a Double 4.5
                // compare as 5.0 against 4.5, and the 4.5 moment comes first.
                return ComparisonsKt.compareValues(time((Map) first), time((Map) second));
            case 23:
                return ComparisonsKt.compareValues((Comparable) ((Map) first).get("recordingSessionKey"), (Comparable) ((Map) second).get("recordingSessionKey"));
        }
        return ComparisonsKt.compareValues((Comparable) ((Map) first).get("name"), (Comparable) ((Map) second).get("name"));
    }

    static Double time(Map moment) {
        Object value = moment.get("startTime");
        // Anything that is not a Number, an absent entry included, gives null, and null sorts
        // before every timed moment.
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
