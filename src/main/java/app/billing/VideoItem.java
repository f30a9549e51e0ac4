/*
 * Wraps a Moment as a media file and reads its thumbnail and video addresses from fields of that
 * node, returning null whenever a field value is not a String, null included.
 */
package app.billing;

import android.net.Uri;

/**
 * A media file of an event ("MediaFiles/<key>"): a video with its thumbnail.
 */
public final class VideoItem extends MomentWrapper {
    /** The node holding the file's values. */
    public final Moment data;
    /** This file as a wrapped moment. */
    public final MomentWrapper moment;

    public VideoItem(Moment inner) {
        super(inner);
        this.data = inner;
        // Points at the object itself, so moment and this are always one instance.
        this.moment = this;
    }

    public final String getThumbnailUrl() {
        Object url = data.getField("thumbnailURL");
        return url instanceof String ? (String) url : null;
    }

    /**
     * The video's address, null when the file has none yet.
     */
    public final Uri getVideoUri() {
        Object url = data.getField("videoURL");
        return url instanceof String ? Uri.parse((String) url) : null;
    }
}
