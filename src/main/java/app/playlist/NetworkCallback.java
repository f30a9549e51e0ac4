/*
 * One callback class serving four roles for the video player activity: a Volley response listener,
 * a playback end listener, a location-permission result handler and a download completion handler.
 * The kind number chosen at construction picks the branch in onEnd and onResponse. onEnd resumes
 * playback after an earlier step from the activity's playlist, its video URL or a reel item, and
 * it resets the controller's playCallback to null. onResponse parses either a score list or
 * sponsor images from JSON. The location and download handlers ignore kind.
 */
package app.playlist;

import android.widget.Toast;

import app.billing.CachedMoment;
import app.bowling.scoreboard.JsonUtils;
import app.core.DownloadCallback;
import app.core.LocationCallback;
import app.event.ui.VideoSlotScheduler;
import com.android.volley.Response;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkCallback implements Response.Listener, DownloadCallback, EndListener, LocationCallback {
    public final int kind;
    public final VideoPlayerActivity activity;

    public NetworkCallback(VideoPlayerActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        VideoPlayerActivity activity = this.activity;
        // Kind 2 plays the playlist, kind 3 a single URL and any other kind a reel item; in all
        // three a null controller makes the call do nothing.
        switch (this.kind) {
            case 2: {
                VideoController videoController = activity.videoController;
                if (videoController != null) {
                    ClipSource source = activity.playlist;
                    // PlaybackAction sets playCallback to its next step, whereas this callback
                    // resets it to null, so no further step is registered here.
                    videoController.playCallback = null;
                    if (source.getClips().isEmpty()) {
                        // An empty playlist skips setSource and playback and goes straight to
                        // runPendingCallback.
                        videoController.runPendingCallback();
                    } else {
                        videoController.setSource(source);
                        // Starts at the last clip, for example index 4 of five clips, with
                        // Integer.MAX_VALUE as the second argument.
                        videoController.playIndex(source.getClips().size() - 1, Integer.MAX_VALUE);
                    }
                }

                return;
            }
            case 3: {
                VideoController videoController = activity.videoController;
                if (videoController != null) {
                    String videoUrl = activity.videoUrl;
                    videoController.playCallback = null;
                    if (videoUrl == null) {
                        videoController.runPendingCallback();
                    } else {
                        // The URL is set as the download URL before it is played.
                        videoController.setDownloadUrl(videoUrl);
                        videoController.playVideoUrl(Integer.MAX_VALUE, videoUrl);
                    }

                    // The touch tracker's polling restarts whether or not a URL was available;
                    // PlaybackAction kind 2 cancelled its timer before this step.
                    VideoSizeMonitor monitor = activity.clickerButton.getTouchTracker();
                    if (monitor != null) {
                        monitor.startPolling();
                    }
                }
                return;
            }
            default: {
                VideoController videoController = activity.videoController;
                if (videoController != null) {
                    CachedMoment reel = activity.momentLoader;
                    String clipId = activity.clipId;
                    videoController.playCallback = null;
                    // Both reel and clip id are required; the index returned by selectReelItem is
                    // passed to playItem together with the controller's currentItem.
                    if (reel != null && clipId != null) {
                        int index = videoController.selectReelItem(reel, clipId);
                        videoController.playItem(videoController.currentItem, index, Integer.MAX_VALUE);
                    } else {
                        videoController.runPendingCallback();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        VideoPlayerActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Kind 0 expects a JSONObject with a scores array; each entry becomes a Score, and
                // the list is sorted before it is stored on the activity.
                JSONObject obj = (JSONObject) response;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                if (obj != null) {
                    JSONArray scores = obj.optJSONArray("scores");
                    if (scores != null) {
                        ArrayList list = new ArrayList();

                        for (int i = 0; i < scores.length(); ++i) {
                            try {
                                HashMap score = JsonUtils.toMap(scores.optJSONObject(i));
                                list.add(new Score(score));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Score.compareTo sorts in ascending timestamp order; entries with no
                        // usable timestamp count as time zero and come before any later-dated
                        // score.
                        Collections.sort(list);
                        // When the response or its scores array is missing, scoreEntries keeps its
                        // previous value.
                        activity.scoreEntries = list;
                    }
                }

                return;
            }
            default: {
                JSONObject obj = (JSONObject) response;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                if (obj == null) {
                    return;
                }

                // Descends through data and then thickenedEvent; if either level is missing, the
                // method returns with nothing changed.
                obj = obj.optJSONObject("data");
                if (obj == null) {
                    return;
                }

                obj = obj.optJSONObject("thickenedEvent");
                if (obj == null) {
                    return;
                }

                JSONArray arr = obj.optJSONArray("sponsorImages");
                // A missing or empty sponsorImages array leaves pollingTask as it was; otherwise a
                // new VideoSlotScheduler replaces it, built with the activity's current video
                // controller.
                if (arr != null && arr.length() != 0) {
                    try {
                        ArrayList slots = JsonUtils.toList(arr);
                        activity.pollingTask = new VideoSlotScheduler(slots, activity.videoController);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onLocationResult(boolean granted) {
        VideoPlayerActivity activity = this.activity;
        // exitPending is cleared whatever the result.
        activity.exitPending = false;
        // Playback toggles only when permission is granted and a controller exists; if either
        // condition fails, the activity closes.
        if (granted) {
            VideoController vc = activity.videoController;
            if (vc != null) {
                vc.togglePlayPause();
                activity.videoController.updateDownloadButton();
                return;
            }
        }
        activity.finish();
    }

    @Override
    public void onComplete(File file) {
        // The activity's downloadTask reference is cleared once the download completes; the file
        // itself is not used here.
        this.activity.downloadTask = null;
        Toast.makeText(this.activity, R.string.download_complete, Toast.LENGTH_SHORT).show();
    }
}
