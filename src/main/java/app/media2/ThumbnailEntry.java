/*
 * Holds a millisecond timestamp and a thumbnail that may be null; the activity argument is not
 * kept.
 */
package app.media2;

import android.graphics.Bitmap;

public final class ThumbnailEntry {
    public final long timestampMs;
    public final Bitmap thumbnail;

    public ThumbnailEntry(VideoRecordActivity outerInstance, long timestampMs, Bitmap thumbnail) {
        this.timestampMs = timestampMs;
        this.thumbnail = thumbnail;
    }
}
