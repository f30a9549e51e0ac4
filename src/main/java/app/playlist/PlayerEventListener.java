/*
 * Bridges ExoPlayer events to the VideoController. It shows the loading bar while buffering, and
 * when playback ends it moves to the next clip or runs the end callback. It also shows the
 * overlays on errors, keeps the live time mapper aligned with the stream window, applies a pending
 * start offset once the duration is known, and passes video size changes on to the layout. Only
 * four callbacks add behaviour; the rest forward to the Player.Listener defaults.
 */
package app.playlist;

import android.util.Log;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.lanvalio.video.VideoController;

import java.util.List;

public final class PlayerEventListener implements Player.Listener {
    /**
     * Used only for the live window duration; other calls go through the controller's own player
     * field.
     */
    public final ExoPlayer player;
    public final VideoController controller;

    public PlayerEventListener(VideoController videoController, ExoPlayer exoPlayer) {
        this.controller = videoController;
        this.player = exoPlayer;
    }

    /**
     * Like every other pure forwarding override here, this calls the interface default, which in
     * ExoPlayer does nothing.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    /**
     * onEvents arrives after the individual callbacks of the same batch and is not used here.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        Player.Listener.super.onIsPlayingChanged(z);
    }

    /**
     * Older form of onIsLoadingChanged; both are left at their defaults.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // State 2 is Player.STATE_BUFFERING, and 0 and 8 are View.VISIBLE and View.GONE, so the
        // bar shows only while buffering.
        this.controller.viewBinding.loadingBar.setVisibility(i == 2 ? 0 : 8);
        // State 4 is Player.STATE_ENDED; every other state only updates the bar.
        if (i == 4) {
            VideoController videoController = this.controller;
            // advance to the next clip of the source, if any
            if (videoController.currentSource != null && videoController.currentSource.getClips().size() > videoController.selectedIndex + 1) {
                videoController.playIndex(videoController.selectedIndex + 1, 0);
                return;
            }
            // An end callback takes the place of showing the overlays, so only one of the two
            // happens.
            EndListener endListener = videoController.playCallback;
            if (endListener != null) {
                endListener.onEnd();
            } else {
                videoController.setOverlaysVisible(true);
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    /**
     * Logs under the tag ClipPlayer and brings the overlays back; playback is not retried here.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Log.e("ClipPlayer", "Playback error", playbackException);
        this.controller.setOverlaysVisible(true);
    }

    /**
     * Also fires with null when an error clears; left at the default.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    /**
     * Older combined form of onPlayWhenReadyChanged and onPlaybackStateChanged; state handling
     * lives in onPlaybackStateChanged.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    /**
     * Discontinuities from seeks and transitions are not handled; the start-offset seek is applied
     * from onTimelineChanged.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    /**
     * Runs on every timeline update, so the live branch refreshes the mapper each time, while the
     * other branch clears startOffset so it seeks only once.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int i) {
        long j;
        long min;
        VideoController videoController = this.controller;
        if (videoController.isLiveStream) {
            int firstWindowIndex = timeline.getFirstWindowIndex(false);
            // C.INDEX_UNSET means the timeline is empty, so there is nothing to map yet.
            if (firstWindowIndex == -1) {
                return;
            }
            // getWindow fills this fresh Window in place.
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(firstWindowIndex, window);
            long j2 = window.windowStartTimeMs;
            // A live window without a wall-clock start time cannot be mapped, so the bar is left
            // as it is.
            if (j2 == -9223372036854775807L) {
                return;
            }
            // The first usable start creates the mapper and hands it to the time bar; later
            // updates only move its startTime, so the bar keeps the same object.
            HlsPlaylist hlsPlaylist = videoController.timeMapper;
            if (hlsPlaylist == null) {
                videoController.timeMapper = new HlsPlaylist(j2);
                videoController.viewBinding.timeBar.setTimeMapper(videoController.timeMapper);
            } else {
                hlsPlaylist.startTime = j2;
            }
            // The bar's window length follows the player's current duration, which can still be
            // C.TIME_UNSET early on.
            videoController.viewBinding.timeBar.setWindowDuration(this.player.getDuration());
            return;
        }
        // The duration stays C.TIME_UNSET, a negative value, until the media is prepared; the
        // duration > 0 check below waits for a real value.
        long duration = videoController.player.getDuration();
        // a negative offset counts back from the end
        if (duration > 0 && (j = videoController.startOffset) != 0) {
            if (j < 0) {
                min = Math.max(0L, duration + j);
            } else {
                min = Math.min(duration, j);
            }
            // Cleared so later timeline updates do not seek again.
            videoController.startOffset = 0L;
            videoController.player.seekTo(min);
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    /**
     * Recomputes the video layout on each size report, using the controller's state rather than
     * the size passed in.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int i = VideoController.NO_FLAGS;
        this.controller.updateVideoLayout();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    /**
     * List-based cue callback kept beside onCues(CueGroup); both forward to the defaults.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }
}
