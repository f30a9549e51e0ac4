package app.playlist;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Playlist or queue of videos to play through.
 */
public interface ClipSource {

    /** Index of the video that is playing or supposed to play. */
    int getPosition();

    /** Sets the index of the video that is playing or supposed to play. */
    void setPosition(int value);

    /** Constructs a map of extra request parameters for this playlist. */
    LinkedHashMap toRequestParams();

    /** List of video clips to play through. */
    List getClips();

    /** Identifier for the type of playlist, such as "recordingPlaylist". */
    String getType();
}
