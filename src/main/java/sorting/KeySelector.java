package sorting;

import java.util.Comparator;
import java.util.Map;

import app.billing.MomentWrapper;
import app.media2.RecordingInfo;
import kotlin.comparisons.ComparisonsKt;

/**
 * The ascending orders of an event's lists, chosen by kind: 16 videos by their startTime field,
 * 17 recordings by startTime, 20 public pages by name. A missing key sorts first.
 */
public final class KeySelector implements Comparator {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 16:
                return ComparisonsKt.compareValues((Comparable) ((MomentWrapper) first).getField("startTime"),
                        (Comparable) ((MomentWrapper) second).getField("startTime"));
            case 17:
                return ComparisonsKt.compareValues(((RecordingInfo) first).startTime, ((RecordingInfo) second).startTime);
            default:
                return ComparisonsKt.compareValues((Comparable) ((Map) first).get("name"), (Comparable) ((Map) second).get("name"));
        }
    }
}
