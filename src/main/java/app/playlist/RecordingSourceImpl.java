/*
 * Adapts a stored recording to the clip interface by reading its fields and files. It uses the
 * file name as key, the owner key as event key, the formatted duration as name, and file URIs for
 * thumbnail and preview.
 */
package app.playlist;

import android.net.Uri;

import java.io.File;

import u8.Intrinsics;
import app.media2.RecordingInfo;

/**
 * A recording stored on the device, used as a clip of a playlist.
 */
public final class RecordingSourceImpl implements RecordingSource {

    public final RecordingInfo recording;

    public RecordingSourceImpl(RecordingInfo recording) {
        this.recording = recording;
    }

    @Override
    public final String getThumbnailUri() {
        // Uri.fromFile gives a file-scheme URI string for the local file.
        final Uri thumbsUri = Uri.fromFile(recording.getThumbnailFile());
        return thumbsUri.toString();
    }

    @Override
    public final String getPreviewUri() {
        final Uri thumbsUri = Uri.fromFile(recording.getVideoFile());
        // Preview points at the recording's video file rather than its thumbnail.
        return thumbsUri.toString();
    }

    @Override
    public final Long getStartTime() {
        return this.recording.startTime;
    }

    @Override
    public final File getFile() {
        // Returns the same thumbnail file as getThumbnailUri, which the interface requires.
        return this.recording.getThumbnailFile();
    }

    @Override
    public final String getEventKey() {
        return this.recording.ownerKey;
    }

    @Override
    public final String getKey() {
        return this.recording.fileName;
    }

    @Override
    public final String getName() {
        // The name is the recording's duration as text, not a title.
        return common.Formats.formatTime(recording.getDurationMs(), false);
    }

}
