/*
 * Twelve named playback states; the enum declares no fields or behaviour.
 */
package app.player;

public enum PlaybackState {
    BUFFERING,
    REBUFFERING,
    SEEKING,
    SEEKED,
    ERROR,
    PAUSED,
    PLAY,
    PLAYING,
    PLAYING_ADS,
    FINISHED_PLAYING_ADS,
    INIT,
    ENDED
}
