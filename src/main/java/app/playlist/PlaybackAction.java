/*
 * Steps of a chained playback sequence for the video player activity, each chosen by kind and run
 * when the previous playback ends. Kinds 0 and 3 start the main content, a playlist or a reel
 * item, and register a follow-up PlaybackAction of kind 1 or 4 as the controller's playCallback.
 * Kinds 1, 2 and 4 play the URL given as key through playUrlWithCallback. They pass a
 * NetworkCallback that then resumes the matching content, or they only make the overlays visible
 * when no key was given. So a sequence plays the content, then the key's URL, then the content
 * again.
 */
package app.playlist;

import app.billing.CachedMoment;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.Timer;

public final class PlaybackAction implements EndListener {
    public final int kind;
    public final VideoPlayerActivity activity;
    public final String key;

    public PlaybackAction(VideoPlayerActivity activity, String key, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onEnd() {
        String key = this.key;

        switch (this.kind) {
            case 0: {
                VideoController videoController = this.activity.videoController;
                if (videoController != null) {
                    ClipSource source = this.activity.playlist;
                    int startIndex = this.activity.startIndex;
                    // The follow-up step carries the same key and is registered before playIndex
                    // or runPendingCallback runs.
                    videoController.playCallback = new PlaybackAction(this.activity, key, 1);
                    // With an empty playlist nothing is played and runPendingCallback is called
                    // directly, with kind 1 still registered.
                    if (source.getClips().isEmpty()) {
                        videoController.runPendingCallback();
                    } else {
                        videoController.setSource(source);
                        // Starts at the activity's startIndex with 0 as the second argument,
                        // unlike NetworkCallback kind 2, which plays the last clip with
                        // Integer.MAX_VALUE.
                        videoController.playIndex(startIndex, 0);
                    }
                }

                return;
            }
            case 1: {
                VideoController videoController = this.activity.videoController;
                if (videoController != null) {
                    // A null key means there is no URL to play, so the overlays are made visible
                    // instead.
                    if (key == null) {
                        videoController.setOverlaysVisible(true);
                    } else {
                        videoController.playUrlWithCallback(key, new NetworkCallback(this.activity, 2));
                    }
                }

                return;
            }
            case 2: {
                VideoController videoController = this.activity.videoController;
                if (videoController != null) {
                    if (key == null) {
                        videoController.setOverlaysVisible(true);
                    } else {
                        // Before the key's URL plays, the touch tracker's timer is cancelled and
                        // dropped; NetworkCallback kind 3 starts polling again afterwards.
                        VideoSizeMonitor monitor = this.activity.clickerButton.getTouchTracker();
                        if (monitor != null) {
                            Timer timer = monitor.timer;
                            if (timer != null) {
                                timer.cancel();
                            }

                            monitor.timer = null;
                        }

                        this.activity.videoController.playUrlWithCallback(key, new NetworkCallback(this.activity, 3));
                    }
                }

                return;
            }
            case 3: {
                VideoController videoController = this.activity.videoController;
                if (videoController != null) {
                    CachedMoment reel = this.activity.momentLoader;
                    String clipId = this.activity.clipId;
                    videoController.playCallback = new PlaybackAction(this.activity, key, 4);
                    if (reel != null && clipId != null) {
                        // Matches NetworkCallback's default case, but it registers kind 4 first
                        // and passes 0 instead of Integer.MAX_VALUE.
                        int index = videoController.selectReelItem(reel, clipId);
                        videoController.playItem(videoController.currentItem, index, 0);
                    } else {
                        videoController.runPendingCallback();
                    }
                }

                return;
            }
            // Kind 4 and any other value land here and behave like kind 1, except that
            // NetworkCallback kind 4 falls to its default case and resumes the reel item rather
            // than the playlist.
            default: {
                VideoController videoController = this.activity.videoController;
                if (videoController != null) {
                    if (key == null) {
                        videoController.setOverlaysVisible(true);
                    } else {
                        videoController.playUrlWithCallback(key, new NetworkCallback(this.activity, 4));
                    }
                }

                return;
            }
        }
    }
}
