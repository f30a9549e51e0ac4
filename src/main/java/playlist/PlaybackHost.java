package playlist;

/**
 * The screen that hosts the click gesture of a player (VideoPlayerActivity); PlayerClipListener
 * casts it back to the activity to record clicks.
 */
public interface PlaybackHost {
    void startObserving();
}
