/*
 * Error listener for the closed-event video. It marks the session cancelled, rebinds the event so
 * the video holder hides, then clears the playing flag.
 */
package app.event.ui;

import android.media.MediaPlayer;

import app.billing.PlayableEvent;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final EventClosedFragment host;
    public final UploadJob owner;
    public final PlayableEvent event;

    public MediaErrorListener(EventClosedFragment screen, UploadJob finisher, PlayableEvent target) {
        host = screen;
        owner = finisher;
        event = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int state = EventClosedFragment.INITIAL_STATE;

        EventClosedFragment screen = host;
        UploadJob finisher = owner;
        PlayableEvent target = event;

        // Cancelling first makes the rebind below treat the session as unplayable, so it hides the
        // holder and returns before starting playback again.
        finisher.cancelled = true;
        screen.bindEvent(target);
        screen.playing = false;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
