/*
 * Adapts a VideoItem to the RecordingSource interface used by the playlist adapters. Values come
 * from the item's generic getField lookups or its URL and key accessors, and type checks turn
 * missing or mistyped fields into null. The name is the item's formatted duration, and no local
 * file is ever returned.
 */
package app.playlist;

import android.net.Uri;

import app.billing.VideoItem;
import common.Formats;

import java.io.File;

public final class MediaFileClip implements RecordingSource {
    public final VideoItem file;

    public MediaFileClip(VideoItem mediaFile) {
        this.file = mediaFile;
    }

    @Override
    public String getName() {
        Object duration = this.file.getField("duration");
        Number it = duration instanceof Number ? (Number) duration : null;
        // A missing or non-numeric duration shows the ??m placeholder; otherwise formatTime
        // receives the duration as a long with false as its second argument.
        if (it != null) {
            return Formats.formatTime(it.longValue(), false);
        } else {
            return "??m";
        }
    }

    @Override
    public Long getStartTime() {
        Object startTime = this.file.getField("startTime");
        Number number = startTime instanceof Number ? (Number) startTime : null;
        return number != null ? Long.valueOf(number.longValue()) : null;
    }

    @Override
    public String getThumbnailUri() {
        return this.file.getThumbnailUrl();
    }

    @Override
    public String getPreviewUri() {
        // The preview is the item's video Uri as text, or null when it has none.
        Uri videoUri = this.file.getVideoUri();
        return videoUri != null ? videoUri.toString() : null;
    }

    @Override
    public String getEventKey() {
        Object eventKey = this.file.getField("eventKey");
        return eventKey instanceof String ? (String) eventKey : null;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public String getKey() {
        return this.file.getKey();
    }
}
