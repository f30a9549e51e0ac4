/*
 * Wraps one score map and derives a Date from its timeStamp entry, falling back to lastUpdate and
 * then to zero, so that scores can be sorted by time.
 */
package app.playlist;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class Score implements Comparable {
    public final Map data;
    public final Date timestamp;

    public Score() {
        this(new HashMap());
    }

    public Score(Map score) {
        this.data = score;
        Calendar cal = Calendar.getInstance();
        Object timeStampObj = score.get("timeStamp");
        Long ts;
        // Only Long values count; a timeStamp of 1700 stored as an Integer is treated as missing
        // and lastUpdate is tried instead.
        if (timeStampObj instanceof Long) {
            ts = (Long) timeStampObj;
        } else {
            ts = null;
        }

        long v;
        if (ts != null) {
            v = ts;
        } else {
            Object lastUpdateObj = score.get("lastUpdate");
            Long lu;
            if (lastUpdateObj instanceof Long) {
                lu = (Long) lastUpdateObj;
            } else {
                lu = null;
            }

            if (lu != null) {
                v = lu;
            } else {
                // With neither entry the time is 0 ms, the epoch, so such scores sort before any
                // score with a positive time.
                v = 0L;
            }
        }

        cal.setTimeInMillis(v);
        this.timestamp = cal.getTime();
    }

    @Override
    public int compareTo(Object other) {
        // Ascending by timestamp; the cast throws if the other object is not a Score.
        return this.timestamp.compareTo(((Score) other).timestamp);
    }
}
