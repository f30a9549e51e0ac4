package app.media2;

import com.google.gson.Gson;

import java.io.File;

import app.billing.Seekable;
import app.billing.Titled;
import app.callback.MapBuilder;

/**
 * This is saved as JSON next to the video, and fileName is the key for all three of its files.
 */
public final class RecordingInfo implements Seekable, Titled {
    public static final Gson GSON = new Gson();
    public long index;
    public final String fileName;
    public final boolean isFromCameraDirectory;
    public final String description;
    public String ownerKey;
    public String ownerName;
    public String locationName;
    public String orientation;
    public Long fileSize;
    public Long startTime;
    public Long endTime;
    public String note;
    public Long noteTime;
    // The live recording session the video belongs to, sent with its upload; null for a local one.
    public String path;
    // The upload key the server gave when the upload was announced.
    public String unusedLabel;
    // When the upload finished, for a video kept after its upload; null until then.
    public Long unusedCount;
    // The last upload failure kept with the recording; a retry clears both before it is queued again.
    public String uploadError;
    public Integer uploadErrorCode;

    public RecordingInfo(String fileName, boolean isFromCameraDirectory) {
        this.fileName = fileName;
        this.isFromCameraDirectory = isFromCameraDirectory;
        this.description = null;
        this.ownerKey = null;
        this.ownerName = null;
        this.locationName = null;
        this.orientation = null;
        this.fileSize = null;
        this.startTime = null;
        this.endTime = null;
        this.note = null;
        this.noteTime = null;
    }

    @Override
    public final String getTitle() {
        // The title is the orientation string, "portrait" or "landscape".
        return this.orientation;
    }

    @Override
    public final Long getTime(Long l) {
        Long startTime = this.startTime;
        return startTime != null ? startTime : l;
    }

    @Override
    public final long getPosition() {
        return this.index;
    }

    /**
     * A missing end or start counts as 0. For an unfinished recording this gives a negative value
     * or a raw timestamp.
     */
    public final long getDurationMs() {
        Long endTime = this.endTime;
        long end = endTime != null ? endTime.longValue() : 0L;
        Long startTime = this.startTime;
        return end - (startTime != null ? startTime.longValue() : 0L);
    }

    @Override
    public final String getKey() {
        return this.fileName;
    }

    public final File getJsonFile() {
        return new File(RecordingStore.localRecordingsDir, MapBuilder.concat(new StringBuilder(), this.fileName, ".json"));
    }

    public final File getVideoFile() {
        // Only the video can live in the camera directory. The JSON and the thumbnail always stay
        // in app storage.
        File directory = this.isFromCameraDirectory ? RecordingStore.cameraDir : RecordingStore.localRecordingsDir;
        return new File(directory, MapBuilder.concat(new StringBuilder(), this.fileName, ".mp4"));
    }

    public final File getThumbnailFile() {
        return new File(RecordingStore.localRecordingsDir, MapBuilder.concat(new StringBuilder(), this.fileName, ".jpg"));
    }

    @Override
    public final void setPosition(long l) {
        // not supported for local recordings
        throw null;
    }
}
