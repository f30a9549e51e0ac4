package sorting;

import android.util.Range;
import android.util.Size;

import java.util.Comparator;
import java.util.Map;

import app.billing.Moment;
import app.upload.VideoUploadTask;
import kotlin.comparisons.ComparisonsKt;

/**
 * The app's list orders, chosen by kind: 12 favorite clips by position (arrival order), 13 fps
 * ranges highest upper then lower bound first, 14 camera sizes tallest then widest first, 16 ads
 * by their clickbait text, 24 upload tasks in the upload queue's order, 25 server upload entries
 * least progress first, 26 clips by timeStamp; 15, 19, 20, 21, 22 (members, campaigns, public
 * pages, circles, companies) by name. A missing value sorts first.
 */
public final class EventComparator implements Comparator {
    public final int kind;

    public EventComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 12:
                return Long.compare(((Moment) first).getPosition(), ((Moment) second).getPosition());
            case 13: {
                Range a = (Range) first;
                Range b = (Range) second;
                int upper = ComparisonsKt.compareValues(b.getUpper(), a.getUpper());
                return upper != 0 ? upper : ComparisonsKt.compareValues(b.getLower(), a.getLower());
            }
            case 14: {
                Size a = (Size) first;
                Size b = (Size) second;
                int height = Integer.compare(b.getHeight(), a.getHeight());
                return height != 0 ? height : Integer.compare(b.getWidth(), a.getWidth());
            }
            case 16:
                return ComparisonsKt.compareValues((Comparable) ((Map) first).get("clickbait"), (Comparable) ((Map) second).get("clickbait"));
            case 24: {
                // Lowest priority first, then newest creation time, then earliest queuing time,
                // as UploadQueue orders its tasks.
                VideoUploadTask a = (VideoUploadTask) first;
                VideoUploadTask b = (VideoUploadTask) second;
                if (a.getPriority() != b.getPriority()) {
                    return Integer.compare(a.getPriority(), b.getPriority());
                }
                if (a.getCreationTime() != b.getCreationTime()) {
                    return Long.compare(b.getCreationTime(), a.getCreationTime());
                }
                return Long.compare(a.getQueuingTime(), b.getQueuingTime());
            }
            case 25:
                return ComparisonsKt.compareValues(toDouble(((Map) first).get("progress")), toDouble(((Map) second).get("progress")));
            case 26:
                return Long.compare(((Number) ((Moment) first).getOr(0, "timeStamp")).longValue(),
                        ((Number) ((Moment) second).getOr(0, "timeStamp")).longValue());
            default:
                return ComparisonsKt.compareValues((Comparable) ((Map) first).get("name"), (Comparable) ((Map) second).get("name"));
        }
    }

    static Double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
