/*
 * Value holder for a seek window around a target time; target and maxTime are fixed, while
 * position and the window bounds can change.
 */
package app.playlist;

public final class SeekWindow {
    public final long maxTime;
    public long position;
    public final long target;
    public long windowStart;
    public long windowEnd;
    public long windowLimit;

    /**
     * Copies exactly: the delegated constructor recomputes windowStart and windowLimit from the
     * target, so the source's current values are written back over them.
     */
    public SeekWindow(SeekWindow seekWindow) {
        this(seekWindow.target, seekWindow.position, seekWindow.windowEnd, seekWindow.maxTime);
        this.windowStart = seekWindow.windowStart;
        this.windowLimit = seekWindow.windowLimit;
    }

    public SeekWindow(long j, long j2, long j3, long j4) {
        this.target = j;
        this.maxTime = j4;
        // all bounds are clamped to [0, maxTime]
        this.windowStart = kotlin.ranges.RangesKt.coerceIn(j - 27000, 0L, j4);
        this.position = kotlin.ranges.RangesKt.coerceIn(j2, 0L, j4);
        this.windowEnd = kotlin.ranges.RangesKt.coerceIn(j3, 0L, j4);
        this.windowLimit = kotlin.ranges.RangesKt.coerceIn(j + 18000, 0L, j4);
    }
}
