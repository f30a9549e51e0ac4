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
     * Remote location of the video, which may be null for clips that exist only on the device.
     */
    public String getRemoteUrl();

    /** Local video file. */
    public File getFile();

    /** Time the recording was started. */
    public Long getStartTime();

    /** File URI of the local file returned by {@link #getFile()}. */
    public String getVideoUri();

    /** File URI of a second local file of the recording. */
    public String getPreviewUri();

}
