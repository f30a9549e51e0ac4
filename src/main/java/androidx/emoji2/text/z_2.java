/*
 * An unchanging pair of start and end times. a builds a new span from the smaller start and the
 * larger end and leaves both inputs unchanged.
 */
package androidx.emoji2.text;

/**
 * A time span in milliseconds, from start to end, as EventRecord builds it over an event's videos
 * and clips.
 */
public final class z_2 {
    public final long start;
    public final long end;

    public z_2(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** The smallest span that covers both this span and the other. */
    public final z_2 a(z_2 other) {
        // For example, [100, 300] with [200, 500] gives [100, 500]. Disjoint spans also merge,
        // with the gap between them included.
        return new z_2(Math.min(start, other.start), Math.max(end, other.end));
    }
}
