/*
 * Start and end packet numbers and times of a clip; an index of -1 means no range.
 */
package app.media2;

public final class ClipRange {
    public int endIndex;
    public long endTimeUs;
    public int startIndex;
    public long startTimeUs;

    public ClipRange() {
        this.startIndex = -1;
        this.endIndex = -1;
    }
}
