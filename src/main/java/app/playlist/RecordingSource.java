package app.playlist;

import java.io.File;

/**
 * A recorded video that can be played as part of a playlist.
 */
public interface RecordingSource {

    /** Description of the video. */
    public String getName();

    /** Key of the video clip. */
    public String getKey();

    /**
     * Key of the event that the video belongs to, which may be null for clips that exist only on
     * the device.
     */
    public String getEventKey();

    /** Local video file. */
    public File getFile();

    /** Time the recording was started. */
    public Long getStartTime();

    /** URI of the video's thumbnail, the local file returned by {@link #getFile()} if any. */
    public String getThumbnailUri();

    /** File URI of a second local file of the recording. */
    public String getPreviewUri();

}
