package app.event.ui;

import android.media.MediaPlayer;

import app.billing.PlayableEvent;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  public final PlayableEvent event;
  public final UploadJob state;
  public final EventClosedFragment fragment;

  public VideoCompletionListener(EventClosedFragment fragment, UploadJob state, PlayableEvent event) {
    this.fragment = fragment;
    this.state = state;
    this.event = event;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // The session is marked finished before the fragment is told, so bindEvent sees the
    // completed state.
    this.state.finished = true;
    this.fragment.playing = false;
    this.fragment.bindEvent(this.event);
  }
}
