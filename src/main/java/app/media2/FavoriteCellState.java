package app.media2;

/**
 * What a live streamer (RtmpStreamer, SrtStreamer) reports to: the recorder screen, which the
 * streamers cast back to VideoRecordActivity.
 */
public interface FavoriteCellState {
}
