/*
 * Runs one ExoPlayer inside a fragment and draws its overlay controls; onCreateView builds the
 * player and looks up every view it needs, and it must come first, since nearly every method reads
 * viewBinding. Callers choose content with selectReelItem, setSource, setDownloadUrl or
 * setCurrentEvent and start it with playItem, playIndex or playUrlWithCallback. The play methods
 * hand their URL to playVideoUrl, which picks a time mapper and passes the URL on to setMediaList,
 * and each of these entry points then recomputes which buttons show. updateProgress turns the
 * player position into a wall-clock time for the host's score display and redraws the bar. Pinch
 * and pan gestures move playerView through onScaleBegin, onScale, onScaleEnd and clampPan.
 */
package com.lanvalio.video;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.lanvalio.android.R;
import com.lanvalio.event.score.ScoreEnhancedView;
import com.lanvalio.support.BowlingScoreView;
import com.lanvalio.support.SwipeView;

import app.binding.PlayerControlsBinding;

import keys.CameraOptionsCallback;

import app.event.ui.VideoSlotListener;
import app.event.ui.VideoSlotScheduler;
import app.event.ui.ViewTouchListener;

import app.scoreboard.TagScorePanel;
import app.scoreboard.TouchGestureListener;

import stats.MuxMonitor;
import stats.PlayerEvents;
import app.player.PlayerSession;
import app.player.PlayerListener;
import app.player.StatefulPlayer;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.VideoItem;
import app.billing.Moment;
import app.billing.PlayableEvent;

import kotlin.reflect.KProperty;

import app.reels.ReelUtils;

import app.upload.ActionRunnable;

import app.playlist.ActionItemAdapter;
import app.playlist.CastSessionListener;
import app.playlist.ClipAdapter;
import app.playlist.ClipItem;
import app.playlist.ClipSource;
import app.playlist.ControlClickListener;
import app.playlist.ControlsCallbacks;
import app.playlist.DoubleTapSeekListener;
import app.playlist.EndListener;
import playback.HeightLayoutListener;
import app.playlist.HideControlsListener;
import app.playlist.HlsPlaylist;
import app.playlist.MediaFileAdapter;
import app.playlist.MediaFileClip;
import app.playlist.PlayerClipListener;
import app.playlist.PlayerEventListener;
import app.playlist.PlayerHolder;
import app.playlist.RecordingPlaylist;
import app.playlist.RecordingSource;
import app.playlist.Timestamps;
import app.playlist.UiTimerTask;
import app.playlist.VideoPlaylist;
import app.playlist.VisibilityAnimatorListener;

import app.ui2.DialogClickListener;
import app.ui2.DispatchFunction;
import app.ui2.LayoutChangeListener;

import app.core.BaseActivity;
import app.core.LabeledItem;

import common.Formats;
import u8.KeyValue;

import androidx.core.content.res.ResourcesCompat;

import util.ViewFinder;

/**
 * Registered as the listener of scaleDetector, so the three scale callbacks below receive the
 * pinch events that detector reports.
 */
public class VideoController extends Fragment implements ScaleGestureDetector.OnScaleGestureListener {

    public final static int NO_FLAGS = 0;

    // -------------------------
    // Player / UI
    // -------------------------
    public ExoPlayer player;
    /**
     * Null until setPlayerView receives a view, and again after onDestroyView; updateProgress and
     * seekToTouch return early without it, while onPanTouch, the scale callbacks, clampPan and
     * initMuxMonitor use it directly and need it set.
     */
    public StyledPlayerView playerView;
    /**
     * Host that updateProgress sends the mapped wall-clock time to; when it is null the score
     * update is skipped, but the progress bar still redraws.
     */
    public VideoPlayerActivity activity;

    /**
     * Created in onCreateView only once every required view has been found; the setters and update
     * methods all dereference it, so none of them may run before the view exists.
     */
    public PlayerControlsBinding viewBinding;

    // -------------------------
    // Services / helpers
    // -------------------------
    public MuxMonitor muxMonitor;
    /**
     * Optional slot scheduler owner; togglePlayPause (when pausing) and onPause cancel its
     * scheduler's timer and null it, while togglePlayPause (when playing) and onResume call
     * startTimer again.
     */
    public VideoSlotListener progressTimerHolder;
    /**
     * One-shot end callback set by playUrlWithCallback; runPendingCallback clears it before
     * invoking it, and onDestroyView drops it.
     */
    public EndListener playCallback;
    /**
     * Maps player position to wall-clock time in updateProgress; playVideoUrl replaces it for each
     * non-null URL and sets it to null for live HLS, which sends updateProgress down the
     * manifest-based branch instead.
     */
    public HlsPlaylist timeMapper;
    /**
     * Wraps the same player instance as player; its position field caches the live offset worked
     * out in updateProgress, and seekToTouch resets it to 0 so the offset is computed again after
     * a seek.
     */
    public PlayerHolder liveSource;
    /**
     * When set, setOverlaysVisible also fades the host activity's score, bowling, clicker and
     * comment views in the opposite direction to the controls; onDestroyView clears it.
     */
    public CastSessionListener scoreOverlayController;
    /**
     * playIndex first disables capture on this sink, then re-enables it only for a processed
     * media-file clip.
     */
    public PlayerClipListener stateSink;

    // -------------------------
    // Playback / data state
    // -------------------------
    public ScaleGestureDetector scaleDetector;
    public GestureDetectorCompat gestureDetector;
    /**
     * updateDownloadButton shows the download button only when this is an http URL ending in .mp4;
     * playItem and playIndex refresh it for each clip, and playUrlWithCallback clears it.
     */
    public String downloadUrl;
    /**
     * updateDownloadButton and updateSponsorButton treat a null event as no event, and
     * setCurrentEvent returns early when given null.
     */
    public PlayableEvent currentEvent;
    /**
     * updateClickMarkers draws markers only while both this and currentReel are non-null.
     */
    public Moment currentItem;
    public CachedMoment currentReel;
    /**
     * Clip list used by playIndex; it must hold at least one clip before playIndex runs, because
     * the index is wrapped modulo the clip count.
     */
    public ClipSource currentSource;

    // -------------------------
    // User-interaction flags/state
    // -------------------------

    public boolean isScrubbing = false;
    /**
     * The content setters shown here reset it to false. While it is true, playVideoUrl drops the
     * time mapper for HLS, and updateProgress and seekToTouch show times counted back from the end
     * of the stream.
     */
    public boolean isLiveStream;
    /**
     * Mirrors the last setPlaylistOpen call; that method uses it to choose the icons and the slide
     * directions.
     */
    public boolean isPlaylistOpen = false;
    /**
     * Result of the last updateFavoriteState lookup; it is false when the favorite path is
     * missing.
     */
    public boolean isFavorite = false;
    /**
     * Set true by playUrlWithCallback and false by the other setters; while true it hides the
     * event name, the description and the share button.
     */
    public boolean hideDetails;

    // -------------------------
    // Scheduling / timers
    // -------------------------
    public Timer positionTimer;   // 100ms update loop
    /**
     * The pending single-run task from scheduleAutoHide; cancelHideTimer stops it and sets the
     * field back to null.
     */
    public Timer hideTimer;
    /**
     * Start position in milliseconds last passed to playVideoUrl; setMediaList hands it to the
     * player as the start position of the first source.
     */
    public long startOffset;
    /**
     * Last URL given to playVideoUrl, including null.
     */
    public String currentVideoUrl;
    public String lastPlayedUrl;
    // Which of the two alternating sponsor images shows the current slot
    public boolean isFlipped = false;

    /**
     * Highlighted row of viewList; setSelectedIndex notifies both the old and the new row so the
     * adapter redraws each of them.
     */
    public int selectedIndex;
    public Map tagMap;
    public Map clickbaitData;
    public ArrayList pendingItems;

    /**
     * Marker ImageViews that updateClickMarkers added to bottomBar, kept so they can be removed
     * again; null while none are attached.
     */
    public ArrayList markerViews;
    /**
     * Together with markersItem, lets updateClickMarkers skip a rebuild while the same item stays
     * current, since updateProgress calls it on every redraw of a non-live video.
     */
    public boolean markersAdded = false;
    private Moment markersItem;
    /**
     * Span of the current reel item in ms (endTime minus startTime), or 0; seekToTouch prefers it
     * over the player duration when it is positive.
     */
    public long clipDurationMs = 0L;

    /**
     * Loaded once in onCreateView; updateProgress switches the play button background between
     * these three.
     */
    public Drawable playIcon;
    public Drawable pauseIcon;
    public Drawable replayIcon;


    // -------------------------
    // Pinch-to-zoom state machine (gesture APIs)
    // -------------------------
    public final PointF translationOrigin = new PointF();  // origin when scaling begins
    /**
     * The point of the scaled video kept under the fingers, stored by onScaleBegin as a fraction
     * of the scaled width and height, so (0.5, 0.5) is the centre.
     */
    public final PointF pivot = new PointF();              // pivot in player view coords (0..1)
    public final PointF focusAnchor = new PointF();        // player view position at scale begin
    /**
     * Current zoom factor, clamped to the range 1 to 3 by both scale callbacks; onPanTouch pans
     * only while it is above 1.
     */
    public float zoomScale = 1.0f;
    /**
     * Set in onScaleBegin; onPanTouch ignores moves while it is true.
     */
    public boolean isScaling = false;
    public boolean isPanning = false;                // user is panning view while zoomed
    /**
     * Last value given to setOverlaysVisible; when it is false, updateProgress still maps the
     * wall-clock time but skips all control redrawing.
     */
    public boolean controlsVisible = true;
    public boolean isScoreShown;
    public boolean updateWhenReady;
    public boolean isSwipeEnabled = true;
    // -------------------------
    // Layout / sizing
    // -------------------------
    public float rightOffsetPercent = 0.0f;
    /**
     * Together with rightOffsetPercent, a percentage of the smaller window side used by
     * updateVideoLayout for the sponsor logo's margins and height; 0 adds no margin and gives zero
     * height.
     */
    public float heightPercent = 0.0f;

    public boolean isLoadingReel = false;
    /**
     * Counts the updateProgress calls that get past the duration check; the wall-clock mapping
     * runs when the count is a multiple of 10, so on the 1st, 11th, 21st call and so on.
     */
    public int tickCounter = 0;

    /**
     * Cancels any earlier task first, so at most one UiTimerTask is pending; the new one fires
     * once after 2000 ms, on the Timer's own background thread rather than the main thread.
     */
    public final void scheduleAutoHide() {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTimer.schedule(new UiTimerTask(this, 0), 2000);
    }

    // -------------------------
    // Public control-facing helpers
    // -------------------------
    public final int selectReelItem(CachedMoment reel, String uuid) {
        // Shows reel item uuid and returns its position in reel.filteredMoments(): keys [a, b, c]
        // with uuid b give 1, and an absent uuid gives the list size, 3. With one item or none,
        // the camera list is hidden and 0 is returned. The clipMoments read holds the reel's lock,
        // which is the same monitor updateClickMarkers takes.
        int ind = 0;
        isLiveStream = false;
        hideDetails = false;
        clickbaitData = null;
        currentReel = reel;
        Moment selected;
        synchronized (reel) {
            selected = (Moment) reel.clipMoments.get(uuid);
        }
        currentItem = selected;
        ArrayList items = currentReel.filteredMoments();
        int count = items.size();
        if (count > 1) {
            for (ind = 0; ind < items.size() && !((Moment) items.get(ind)).getKey().equals(uuid); ind++) {}
            viewBinding.viewsHolder.setVisibility(View.VISIBLE);
            viewBinding.cameraCount.setText(Long.toString(count));
            viewBinding.viewList.setAdapter(new MediaFileAdapter(this));
            viewBinding.viewList.getAdapter().notifyDataSetChanged();
        } else {
            viewBinding.viewsHolder.setVisibility(View.GONE);
        }
        // Reel items use the camera list rather than the playlist; the playlist button is hidden
        // before the separator check, because that check reads its visibility.
        viewBinding.playlistButton.setVisibility(View.GONE);
        updateClickbaitVisibility();
        updateControlsVisibility();
        updateClickMarkers();
        return ind;
    }

    /**
     * Switches to a single downloadable URL without playing it. It hides the playlist, camera, tag
     * and favorite buttons, then recomputes download, share and separator visibility in that
     * order, because updateControlsVisibility reads the share button state that
     * updateSponsorButton has just set.
     */
    public final void setDownloadUrl(String downloadUrl) {
        isLiveStream = false;
        hideDetails = false;
        clickbaitData = null;
        this.downloadUrl = downloadUrl;
        viewBinding.playlistButton.setVisibility(View.GONE);
        viewBinding.viewsHolder.setVisibility(View.GONE);
        viewBinding.tagButton.setVisibility(View.GONE);
        viewBinding.favoriteButton.setVisibility(View.GONE);
        updateClickbaitVisibility();
        updateDownloadButton();
        updateSponsorButton();
        updateControlsVisibility();
        updateClickMarkers();
    }

    /**
     * Installs a clip list, and a VideoPlaylist also supplies the event title. With more than one
     * clip, the clip adapter and playlist button are shown, and ActionRunnable code 4 is posted
     * 100 ms later through a Handler bound to the calling thread's looper.
     */
    public final void setSource(ClipSource source) {
        isLiveStream = false;
        hideDetails = false;
        clickbaitData = null;
        currentSource = source;
        String label =
                source instanceof VideoPlaylist ? ((VideoPlaylist)source).name : null;
        if (label != null) {
            viewBinding.eventName.setText(label);
        }
        if (currentSource.getClips().size() > 1) {
            viewBinding.viewList.setAdapter(new ClipAdapter(VideoController.this));
            viewBinding.viewList.getAdapter().notifyDataSetChanged();
            viewBinding.playlistButton.setVisibility(View.VISIBLE);
            viewBinding.viewsHolder.setVisibility(View.GONE);
            new Handler().postDelayed(new ActionRunnable(this, 4), 100);
        } else {
            viewBinding.playlistButton.setVisibility(View.GONE);
        }
        viewBinding.tagButton.setVisibility(View.GONE);
        viewBinding.favoriteButton.setVisibility(View.GONE);
        viewBinding.downloadButton.setVisibility(View.GONE);
        updateClickbaitVisibility();
        updateControlsVisibility();
    }

    /**
     * A null URL ends at once by firing the callback. Otherwise the reel, item and download state
     * are cleared, so updateClickMarkers removes any markers; the URL then plays from 0 ms and the
     * overlays start hidden.
     */
    public final void playUrlWithCallback(String url, EndListener callback) {
        this.playCallback = callback;
        if (url == null) {
            // No video: notify the callback right away
            runPendingCallback();
            return;
        }
        isLiveStream = false;
        hideDetails = true;
        clickbaitData = null;
        downloadUrl = null;
        currentReel = null;
        currentItem = null;
        viewBinding.playlistButton.setVisibility(View.GONE);
        viewBinding.viewsHolder.setVisibility(View.GONE);
        viewBinding.tagButton.setVisibility(View.GONE);
        viewBinding.favoriteButton.setVisibility(View.GONE);
        updateClickbaitVisibility();
        updateDownloadButton();
        updateSponsorButton();
        updateControlsVisibility();
        updateClickMarkers();
        playVideoUrl(0, url);
        setOverlaysVisible(false);
    }

    /**
     * Loads the sponsor image from info.url with Glide and sizes it from two percentages of the
     * height, which default to 10 and 5 when the keys are missing. Nothing happens without a map
     * or without a url.
     */
    public final void applySponsorImage(Map info) {
        if (info == null) return;
        String url = (String)info.get("url");
        Number imagePercent = (Number)info.get("heightPercentOfHeight");
        Number offsetPercent = (Number)info.get("marginPercentOfHeight");
        if (url != null) {
            float ip = imagePercent != null ? imagePercent.floatValue() : 10;
            float op = offsetPercent != null ? offsetPercent.floatValue() : 5;
            Glide.with(VideoController.this.getContext())
                    .load(url)
                    .into(viewBinding.sponsorImage);
            viewBinding.rootLayout.addOnLayoutChangeListener(new HeightLayoutListener(this, op, ip));
        }
    }

    /**
     * With an event key, the choice goes to ReelUtils.openReel. Without one, a dialog lists a
     * new-reel entry whose key is null, followed by each saved reel that has both a key and a
     * name.
     */
    public final void showReelPicker(String eventKey, List items) {
        if (eventKey != null) {
            ReelUtils.openReel(
                    requireContext(), eventKey, items,
                    new DispatchFunction(3, VideoController.this, eventKey));
        } else {
            // Offer a new reel plus the existing reels
            ArrayList labeled = new ArrayList();
            labeled.add(new LabeledItem(
                    getString(R.string.new_reel), null, R.drawable.icon_reels_add_to));
            ArrayList reels = AppState.getLoginManager().reels;
            if (reels != null && !reels.isEmpty()) {
                for (Object obj : reels) {
                    Moment item = (Moment)obj;
                    String key = item.getKey();
                    String value = (String)item.getField("name");
                    if ((value != null) & (key != null)) {
                        labeled.add(new LabeledItem(
                                value, key, R.drawable.icon_reels_add_to));
                    }
                }
            }
            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(requireActivity());
            builder.setTitle(getString(R.string.select_reel));
            builder.setAdapter(
                    new ActionItemAdapter(
                            this,
                            requireActivity(),
                            labeled,
                            labeled,
                            1),
                    new DialogClickListener(
                            this,
                            11,
                            labeled,
                            items));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
        }
    }

    /**
     * While scrubbing, a drag seeks. Otherwise, once zoomed past 1 and with no pinch in progress,
     * it moves playerView by the finger position minus pivot, added to translationOrigin, and sets
     * isPanning.
     */
    public final void onPanTouch(MotionEvent event) {
        // Keep panning behavior for zoomed views
        if (isScrubbing) {
            seekToTouch(event);
        } else if (!isScaling && (zoomScale > 1)) {
            isPanning = true;
            playerView.setTranslationX(
                    translationOrigin.x + event.getX() - pivot.x);
            playerView.setTranslationY(
                    translationOrigin.y + event.getY() - pivot.y);
        }
    }

    /**
     * Opens a non-cancelable tag dialog prefilled with the user's tags for item, read from the
     * path tags.<id token>; with no token the panel starts from an empty map. Nothing is shown
     * while the fragment has no host activity.
     */
    public final void showTagDialog(Moment item) {
        View view = getLayoutInflater().inflate(R.layout.dialog_tag, null);
        view.findViewById(R.id.tag_panel).setVisibility(View.VISIBLE);
        Map tags = new HashMap();

        String myId = ((AuthManager)AppState.getDatabaseAuth()).getIdToken();
        if (myId != null) {
            tags = (Map) item.valueForKeyPath("tags." + myId);
        }
        // Show dialog
        BaseActivity context = (BaseActivity) getActivity();
        if (context != null) {
            TagScorePanel binding = new TagScorePanel((ViewGroup) view, tags);
            new SafeAlertDialogBuilder(context)
                    .setView(view)
                    .setPositiveButton(
                            R.string.ok,
                            new DialogClickListener(
                                    this,
                                    item,
                                    binding))
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Plays item from t ms and marks row i. currentItem is replaced before the null check, so a
     * null item clears it and only moves the selection. The tag button needs both a key and an
     * event key. The view log needs a numeric startTime field and sends the seconds elapsed since
     * it: clock 1,060,000 and startTime 1,000,000 give 60.0.
     */
    public final void playItem(Moment item, int i, int t) {
        currentItem = item;
        setSelectedIndex(i);
        if (currentItem == null) return;
        String url = (String) currentItem.getField("videoURL");
        playVideoUrl(t, url);
        String eventKey = (String) currentItem.getOr(currentItem.getField("eventID"), "eventKey");
        downloadUrl = (String) currentItem.getOr(currentItem.getField("videoURL"), "downloadURL");
        if ((currentItem.getKey() != null) && (eventKey != null)) {
            viewBinding.tagButton.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tagButton.setVisibility(View.GONE);
        }
        updateFavoriteState(currentItem.getKey(), eventKey);
        updateDownloadButton();
        updateSponsorButton();
        updateClickMarkers();
        updateControlsVisibility();
        // Log the view
        if (getActivity() instanceof BaseActivity) {
            double duration = (AppState.getClock().now()
                    - ((Number) currentItem.getField("startTime")).doubleValue()) / 1000.0;
            ((BaseActivity) getActivity()).recordClipView(currentItem.getKey(), duration, eventKey);
        }
    }

    /**
     * Plays the clip at i, wrapped into range: with 5 clips, i = -1 gives 4 and i = 5 gives 0,
     * which holds for any i from -5 upward. ClipItem entries get their own download URL, tag and
     * favorite buttons and a view log; other sources use their preview URI for download and lose
     * tag and favorite.
     */
    public final void playIndex(int i, int t) {
        int sz = currentSource.getClips().size();
        int j = (i + sz ) % sz;
        setSelectedIndex(j);
        RecordingSource sub = (RecordingSource) currentSource.getClips().get(selectedIndex);
        String url = sub.getPreviewUri();
        playVideoUrl(t, url);
        boolean isClip = sub instanceof ClipItem;
        String key = sub.getKey();
        String eventKey = sub.getEventKey();
        downloadUrl = isClip ? ((ClipItem)sub).getDownloadUrl() : sub.getPreviewUri();
        if (isClip && (getActivity() instanceof BaseActivity)) {
            Long startTime = sub.getStartTime();
            long st = startTime != null ? startTime.longValue() : 0;
            double duration = ((double) AppState.getClock().now() - st) / 1000.0;
            ((BaseActivity) getActivity()).recordClipView(key, duration, eventKey);
        }
        if ((isClip ? key : null) != null && (eventKey != null)) {
            viewBinding.tagButton.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tagButton.setVisibility(View.GONE);
        }
        updateFavoriteState(isClip ? key : null, eventKey);
        updateDownloadButton();
        updateSponsorButton();
        updateClickMarkers();
        updateControlsVisibility();
        // Notify about the clip
        PlayerClipListener sink = stateSink;
        // Capture is switched off first, then back on only when the selected clip is a
        // MediaFileClip whose file reports conversion.state MP4_PROCESSED; any other state, or a
        // non-string value, leaves it off.
        if (sink != null) {
            sink.setCaptureEnabled(false);
            ClipSource source = currentSource;
            if (source != null) {
                RecordingSource clip = (RecordingSource) source.getClips().get(selectedIndex);
                if (clip instanceof MediaFileClip) {
                    VideoItem file = ((MediaFileClip) clip).file;
                    Object v = file.valueForKeyPath("conversion.state");
                    stateSink.setCaptureEnabled("MP4_PROCESSED".equals(
                            (v instanceof String) ? (String) v : null));
                }
            }
        }
    }

    /**
     * Pausing cancels the auto-hide timer and the slot scheduler's timer; playing restarts both.
     * updateProgress then runs at once, so the play icon changes without waiting for another call.
     */
    public final void togglePlayPause() {
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            cancelHideTimer();
            VideoSlotListener slotListener = progressTimerHolder;
            if (slotListener != null) {
                VideoSlotScheduler scheduler = slotListener.scheduler;
                Timer timer = scheduler.timer;
                if (timer != null) {
                    timer.cancel();
                    scheduler.timer = null;
                }
            }
        } else {
            player.setPlayWhenReady(true);
            scheduleAutoHide();
            if (progressTimerHolder != null) {
                progressTimerHolder.scheduler.startTimer();
            }
        }
        updateProgress();
    }

    /**
     * Picks the time mapper for url, then plays it as a one-item list. A URL such as clip.mp4 gets
     * a mapper that reads clip.json; a recorded .m3u8 is mapped from the playlist itself, and a
     * live .m3u8 gets no mapper. A null URL leaves the mapper and the marker view untouched but
     * still reaches setMediaList.
     */
    public final void playVideoUrl(int start, String url) {
        currentVideoUrl = url;
        startOffset = start;
        if (url != null) {
            if (!url.endsWith("m3u8")) {
                // Non-HLS video: timing comes from the matching .json
                timeMapper = (new HlsPlaylist(getActivity(), url.replace(".mp4", ".json")));
            } else if (!isLiveStream) {
                timeMapper = new HlsPlaylist(getActivity(), url);
            } else {
                timeMapper = null;
            }
            // The moment marker view is given the same mapper, or null for live streams.
            viewBinding.momentMarkerView.setTimeMapper(timeMapper);
        }
        ArrayList items = new ArrayList(Arrays.asList(url));
        setMediaList(start, items);
    }

    /**
     * Stops and clears the player before adding anything, so no earlier item keeps playing; an
     * empty list leaves the player stopped and empty. Playback starts at source index 0, at
     * position start ms, and begins as soon as the player is prepared.
     */
    public final void setMediaList(int start, ArrayList items) {
        player.stop();
        player.clearMediaItems();
        if (!items.isEmpty()) {
            Context content = getContext();
            ArrayList sources = new ArrayList();
            // One media source per URL
            for (Object obj : items) {
                String url = (String) obj;
                // A URL whose source construction throws NullPointerException is left out, and the
                // remaining URLs still play.
                try {
                    MediaItem item = MediaItem.fromUri(Uri.parse(url));
                    // Remote URLs get an HTTP source that sends a Referer header taken from
                    // R.string.web_url and the videoapp user agent; a .m3u8 URL becomes an HLS
                    // source and anything else a progressive one. Local URIs go through
                    // DefaultDataSourceFactory instead.
                    if (url.startsWith("http")) {
                        DefaultHttpDataSource.Factory http =
                                new DefaultHttpDataSource.Factory();
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Referer", getString(R.string.web_url));
                        http.setDefaultRequestProperties(headers);
                        http.setUserAgent("videoapp");
                        sources.add(
                                url.endsWith("m3u8") ?
                                        new HlsMediaSource.Factory(http)
                                                .createMediaSource(item) :
                                        new ProgressiveMediaSource.Factory(http)
                                                .createMediaSource(item));
                    } else {
                        DefaultDataSourceFactory upstream = new DefaultDataSourceFactory(
                                content,
                                Util.getUserAgent(content, "videoapp"));
                        sources.add(
                                new ProgressiveMediaSource.Factory(upstream)
                                        .createMediaSource(item));
                    }
                } catch (NullPointerException ignored) {}
            }
            player.setMediaSources(sources, 0, start);
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Redraws only the old and new rows and scrolls the list to the new one; an unchanged index
     * does nothing. viewList must already have an adapter.
     */
    public final void setSelectedIndex(int index) {
        int ind = selectedIndex;
        if (index == selectedIndex) {
            return; // Nothing to do
        }
        selectedIndex = index;
        viewBinding.viewList.getAdapter().notifyItemChanged(ind);
        viewBinding.viewList.getAdapter().notifyItemChanged(selectedIndex);
        viewBinding.viewList.scrollToPosition(index);
    }

    /**
     * Stores event, sets the title unless a named VideoPlaylist already supplied one, and builds
     * the line date • time • location. Without startTime the line begins with the separator, and
     * without location.name it uses R.string.unknown_location. The sponsor image is applied and
     * then hidden here.
     */
    public final void setCurrentEvent(PlayableEvent event) {
        currentEvent = event;
        if (event == null) {
            return; // Nothing to do
        }
        String status = (String) (currentSource instanceof VideoPlaylist ? ((VideoPlaylist)currentSource).name : null);
        if (status == null) {
            viewBinding.eventName.setText(
                    (String) event.getField("name"));
        }
        Date date;
        Number time = (Number) currentEvent.getField("startTime");
        String timeStr = "";
        if (time != null) {
            date = new Date(time.longValue());
            timeStr = DateFormat.getDateFormat(getContext()).format(date) + " \u2022 " +
                    DateFormat.getTimeFormat(getContext()).format(date);
        }
        String location = (String) currentEvent.valueForKeyPath("location.name");
        timeStr += " \u2022 " +
                (location != null ? location :
                getContext().getString(R.string.unknown_location));
        viewBinding.eventDesc.setText(timeStr);
        applySponsorImage((Map) currentEvent.getField("sponsorImage"));
        viewBinding.sponsorImage.setVisibility(View.GONE);
        updateDownloadButton();
        updateSponsorButton();
        updateControlsVisibility();
    }

    /**
     * Sets the filled bar to width px and centres the knob on its end: width 200 with a 24 px knob
     * gives a left margin of 188.
     */
    public final void setProgressWidth(int width) {
        viewBinding.progress
                .getLayoutParams().width = width;
        RelativeLayout.LayoutParams layout =
                (RelativeLayout.LayoutParams) viewBinding.knob.getLayoutParams();
        layout.leftMargin = width - viewBinding.knob.getWidth() / 2;
        viewBinding.bottomBar.requestLayout();
    }

    /**
     * Attaches the player, turns off the view's built-in controller in favour of these overlays,
     * and puts the scale pivot at the top-left corner, which the translation formulas in onScale
     * and clampPan assume.
     */
    public final void setPlayerView(StyledPlayerView view) {
        playerView = view;
        if (playerView != null) {
            playerView.setPlayer(player);
            playerView.setPivotX(0);
            playerView.setPivotY(0);
            playerView.setUseController(false);
            viewBinding.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the sponsor logo off the black bars once the video size is known, and does nothing
     * before that. Example: a 1080 x 2340 window with 1920 x 1080 video has a window ratio of
     * 2.17, above the video ratio of 0.56, so the frame is 607.5 px tall and the bottom overhang
     * is (2340 - 607.5) / 2 = 866.25 px.
     */
    public final void updateVideoLayout() {
        float rightOverhang = 0.0f;
        float bottomOverhang = 0.0f;
        if ((player != null) &&
                (player.getVideoFormat() != null)) {
            // Update the position of the logo.
            //
            // Get the real window size
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float windowHeight = displayMetrics.heightPixels;
            float windowWidth = displayMetrics.widthPixels;
            float videoH = player.getVideoFormat().height;
            float videoW = player.getVideoFormat().width;
            float windowRatio = windowHeight / windowWidth;
            float videoRatio = videoH / videoW;
            if (windowRatio > videoRatio) {
                // Bars above and below the video
                float videoFrameH = videoH * windowWidth / videoW;
                bottomOverhang = (windowHeight - videoFrameH)/2;
            } else {
                // Bars left and right of the video
                float videoFrameW = videoW * windowHeight / videoH;
                rightOverhang = (windowWidth - videoFrameW)/2;
            }
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) viewBinding.sponsorLogoContainer.getLayoutParams();
            float smallestDim = Math.min(windowWidth, windowHeight);
            // Each margin adds rightOffsetPercent of the smaller window side to its overhang: with
            // a smaller side of 1080 and 5 percent, that is 54 px more.
            params.rightMargin = (int) (rightOverhang + smallestDim * rightOffsetPercent / 100);
            params.bottomMargin = (int) (bottomOverhang + smallestDim * rightOffsetPercent / 100);
            // The logo height is heightPercent of the smaller side, e.g. 10 percent of 1080 is 108
            // px.
            params.height = (int) (smallestDim * heightPercent / 100);
            viewBinding.sponsorLogoContainer.setLayoutParams(params);
        }
    }

    /**
     * When opening, slides bottomBar down by its top offset and viewSelector up to 0 over 300 ms;
     * closing does the reverse. The selector starts INVISIBLE and 10000 px down from onCreateView,
     * and the first call makes it visible and moves it to its closed offset.
     */
    public final void setPlaylistOpen(boolean open) {
        isPlaylistOpen = open;
        viewBinding.playlistButton.setImageResource(open ?
                R.drawable.icon_playlist_orange :
                R.drawable.icon_playlist);
        viewBinding.viewsButton.setImageResource(open ?
                R.drawable.icon_camera_orange :
                R.drawable.icon_camera_white);
        viewBinding.bottomBar.animate()
                .translationY(isPlaylistOpen ? viewBinding.bottomBar.getTop() : 0)
                .setDuration(300);
        viewBinding.viewSelector.animate()
                .translationY(isPlaylistOpen ? 0 : viewBinding.viewSelector.getTop())
                .setDuration(300);
        if (viewBinding.viewSelector.getVisibility() == View.INVISIBLE) {
            viewBinding.viewSelector.setVisibility(View.VISIBLE);
            viewBinding.viewSelector.setTranslationY(viewBinding.viewSelector.getTop());
        }
    }

    /**
     * Refreshes the mapped wall-clock time and the control bar from the player. Nothing happens
     * while scrubbing, without a player view, or while the duration equals C.TIME_UNSET.
     */
    public final void updateProgress() {
        // Update position
        if (!isScrubbing && (playerView != null)) {
            long durationMs = player.getDuration();
            if (durationMs == C.TIME_UNSET) {
                return;
            }
            long positionMs = player.getCurrentPosition();

            // We only need to get the wall clock every second
            if (tickCounter % 10 == 0) {
                HlsPlaylist mapper = timeMapper;
                if (mapper != null) {
                    Long time = null;
                    // A fixed start time gives a direct sum: start S and position 42,000 ms give S
                    // + 42,000.
                    if (mapper.startTime != null) {
                        time = mapper.startTime + positionMs;
                    } else if (mapper.segments != null) {
                        // First segment that starts before the current position
                        for (Object obj : mapper.segments) {
                            // Otherwise, the first stamp whose end lies before the position
                            // decides the time: end 30,000, start S and position 45,000 give S +
                            // 15,000. With no match, time stays null and the score update is
                            // skipped.
                            Timestamps stamp = (Timestamps) obj;
                            if (positionMs > stamp.end) {
                                time = positionMs - stamp.end + stamp.start;
                                break;
                            }
                        }
                    }
                    Log.d("VideoApp", "Current " + positionMs + " -> " + time + " = "
                            + (time != null ? (Object) new Date(time.longValue()) : "???"));
                    // The second flag is true only for a live stream within its last 5 s, e.g. a
                    // position above 595,000 for a duration of 600,000.
                    if ((time != null) && (activity != null)) {
                        activity.updateScoreAt(new Date(time.longValue()),
                                isLiveStream && (positionMs > durationMs - 5000));
                    }
                } else {
                    // Live
                    KeyValue tv = null;
                    // Live HLS, where the time comes from the current manifest.
                    // liveSource.position is computed once, while it is 0, as (window / duration -
                    // 1) x position, where the window is the segment count times the target
                    // duration: 10 segments of 6,000 ms, a duration of 30,000 and a position of
                    // 20,000 give 20,000.
                    PlayerHolder holder = liveSource;
                    Player p = holder.player;
                    if (p != null) {
                        Object el = p.getCurrentManifest();
                        HlsManifest manifest = el instanceof HlsManifest ? (HlsManifest)el : null;
                        if (manifest != null) {
                            HlsMediaPlaylist playlist = manifest.mediaPlaylist;
                            long pos = p.getCurrentPosition();
                            long duration = p.getDuration();
                            long startTime = playlist.startTimeUs / 1000;
                            long dur =
                                    (playlist.segments.size()
                                            * (playlist.targetDurationUs / 1000));
                            if (holder.position == 0) {
                                holder.position = (long) (((double) dur / duration - 1) * pos);
                            }
                            // The cached offset is added and 1000 ms taken off before the playlist
                            // start is added: 20,000 + 20,000 - 1,000 = 39,000 ms past startTimeUs
                            // / 1000.
                            pos = pos + holder.position - 1000;
                            Calendar date = Calendar.getInstance();
                            date.setTimeInMillis(startTime + pos);
                            tv = new KeyValue(date.getTime(), pos);
                        }
                    }
                    if ((tv != null) && (activity != null)) {
                        activity.updateScoreAt((Date) tv.key,
                                isLiveStream && (positionMs > durationMs - 5000));
                    }
                }
            }
            tickCounter++;
            // Everything below only redraws the controls, so it is skipped while they are hidden.
            if (!controlsVisible) {
                return; // Nothing else to do
            }
            // Play button
            Drawable icon = player.isPlaying() ? pauseIcon : playIcon;
            // Live: within 5 s of the end, the bar is full and both duration labels read LIVE;
            // otherwise they show how far behind the end playback is, so position 50,000 of 60,000
            // shows -10,000 formatted.
            if (isLiveStream) {
                viewBinding.play.setBackground(icon);
                // Progress bar
                ViewGroup.LayoutParams l = viewBinding.downloadProgress.getLayoutParams();
                // The buffered bar width scales the background width by the buffered percentage:
                // 40 percent of 500 px is 200 px.
                l.width = player.getBufferedPercentage() * viewBinding.progressBackground.getWidth() / 100;
                // Position widget
                if (positionMs > durationMs - 5000) {
                    // At actual end
                    setProgressWidth(viewBinding.progressBackground.getWidth());
                    viewBinding.durationLabel.setText("LIVE");
                    viewBinding.durationLabelSizer.setText("LIVE");
                } else {
                    float fraction = durationMs > 0? (float)positionMs/durationMs : 0;
                    int width = (int)(viewBinding.progressBackground.getWidth() * fraction);
                    setProgressWidth(width);
                    // Time readout
                    viewBinding.durationLabel.setText(Formats.formatTime(
                            positionMs - durationMs, false));
                    viewBinding.durationLabelSizer.setText(Formats.formatTime(
                            positionMs - durationMs, true));
                }
                // The left label shows the whole live window as a negative time.
                viewBinding.timeLabel.setText(Formats.formatTime(
                        -durationMs, false));
                viewBinding.timeLabelSizer.setText(Formats.formatTime(
                        -durationMs, true));
            } else {
                // Check if we're at the end
                if (positionMs >= 95L * durationMs / 100L && !player.isPlaying()) {
                    // At or past 95 percent, while not playing, the button offers replay; for a
                    // 60,000 ms video that threshold is 57,000 ms.
                    icon = replayIcon;
                }
                viewBinding.play.setBackground(icon);
                // Progress bar
                setProgressWidth((int)(viewBinding.progressBackground.getWidth() *
                        positionMs / durationMs));
                // Called on each redraw; it returns early while markers for the current item are
                // already in place.
                updateClickMarkers();
                ViewGroup.LayoutParams l = viewBinding.downloadProgress.getLayoutParams();
                l.width = player.getBufferedPercentage() * viewBinding.progressBackground.getWidth() / 100;
                // Time readout
                viewBinding.timeLabel.setText(Formats.formatTime(
                        positionMs, false));
                viewBinding.timeLabelSizer.setText(Formats.formatTime(
                        positionMs, true));
                viewBinding.durationLabel.setText(Formats.formatTime(
                        durationMs, false));
                viewBinding.durationLabelSizer.setText(Formats.formatTime(
                        durationMs, true));
            }
        }
    }

    /**
     * Keeps one marker per loaded reel moment over the progress bar. Without a current reel item
     * it removes any markers and zeroes clipDurationMs; with one, it rebuilds them only when the
     * item has changed. Example: startTime 100,000, endTime 160,000 and a moment at 130,000 on a
     * 600 px bar give 300 px, minus half the marker view's width.
     */
    public final void updateClickMarkers() {
        long ms = 0;
        if ((currentReel == null) || (currentItem == null)) {
            clipDurationMs = 0L;
            if (markerViews == null) {
                return; // Nothing to do
            }
            // Remove
            for (Object obj : markerViews) {
                View view = (View) obj;
                ((ViewGroup)view.getParent()).removeView(view);
            }
            markerViews = null;
            markersAdded = false;
        } else {
            // Markers are added at most once per item; repeated calls from the progress loop are a
            // no-op.
            if (markersAdded && markersItem == currentItem) {
                return; // Nothing to do
            }
            if (markerViews != null) {
                for (Object obj : markerViews) {
                    View view = (View) obj;
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                markerViews = null;
            }
            markersAdded = false;
            markersItem = currentItem;
            // Add
            ms = ((Number) currentItem.getOr(0, "startTime")).longValue();
            clipDurationMs = ((Number) currentItem.getOr(0, "endTime")).longValue() - ms;
            // A span of 0 or less returns with markersAdded still false, so the next call tries
            // again.
            if (clipDurationMs <= 0) {
                return;
            }
            markerViews = new ArrayList();
            Drawable marker = getResources().getDrawable(R.drawable.click_marker);
            CachedMoment reel = currentReel;
            ArrayList items;
            // The moments are copied under the reel's lock and the views are built from the copy,
            // so the lock is not held while views are created.
            synchronized (reel) {
                items = new ArrayList(reel.loadedMoments.values());
            }
            for (Object obj : items) {
                Moment item = (Moment) obj;
                ImageView view = new ImageView(getContext());
                view.setImageDrawable(marker);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.progress_background);
                params.leftMargin =
                        (int) ((((Number) item.getOr(0, "timeStamp")).longValue() - ms)
                                * viewBinding.progressBackground.getWidth() / clipDurationMs - view.getWidth() / 2);
                // Each marker is inserted before the last two children of bottomBar, so those two
                // stay drawn above the markers.
                viewBinding.bottomBar.addView(view, viewBinding.bottomBar.getChildCount() - 2, params);
                markerViews.add(view);
            }
            markersAdded = true;
        }
    }

    /**
     * Shows the download button only when three tests pass: an http .mp4 URL, an event that allows
     * download (assumed when there is no event), and an editable event. With no event the last
     * test fails, so the button stays hidden.
     */
    public final void updateDownloadButton() {
        boolean downloadOk = (downloadUrl != null) &&
                downloadUrl.endsWith(".mp4") &&
                downloadUrl.startsWith("http");
        boolean sportOk = (currentEvent != null) ? currentEvent.canDownload(AppState.getConfigurationManager().configRoot) : true;
        boolean managingOk = (currentEvent != null) ? currentEvent.isEditable2() : false;
        viewBinding.downloadButton.setVisibility(!downloadOk || !sportOk || !managingOk ?
                View.GONE :
                View.VISIBLE);
    }

    /**
     * Reads the user's favorite flag at events.<eventKey>.favorites.videoClips.<key> and shows an
     * orange or a white star; a missing value or false counts as not favorite. Without both keys
     * the button is hidden.
     */
    public final void updateFavoriteState(String key, String eventKey) {
        if ((key != null) && (eventKey != null)) {
            Map data = AppState.getLoginManager().getUserData();
            Map events = data != null ? (Map) data.get("events") : null;
            Boolean favored = (Boolean) ViewFinder.lookupPath(
                    eventKey + ".favorites.videoClips." + key, events);
            isFavorite = favored != null && favored;
            viewBinding.favoriteButton.setImageResource(isFavorite ?
                    R.drawable.icon_star_full_orange :
                    R.drawable.icon_star_full_white);
            viewBinding.favoriteButton.setVisibility(View.VISIBLE);
        } else {
            viewBinding.favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Three states: clickbait data shows the ad indicator and its text in place of the event
     * title; hideDetails hides all four views; otherwise only the title and description show.
     */
    public final void updateClickbaitVisibility() {
        if (clickbaitData != null) {
            viewBinding.adIndicator.setVisibility(View.VISIBLE);
            viewBinding.clickBait.setVisibility(View.VISIBLE);
            viewBinding.clickBait.setText((String) clickbaitData.get("clickbait"));
            viewBinding.eventName.setVisibility(View.GONE);
            viewBinding.eventDesc.setVisibility(View.GONE);
        } else if (hideDetails) {
            viewBinding.adIndicator.setVisibility(View.GONE);
            viewBinding.clickBait.setVisibility(View.GONE);
            viewBinding.eventName.setVisibility(View.GONE);
            viewBinding.eventDesc.setVisibility(View.GONE);
        } else {
            viewBinding.adIndicator.setVisibility(View.GONE);
            viewBinding.clickBait.setVisibility(View.GONE);
            viewBinding.eventName.setVisibility(View.VISIBLE);
            viewBinding.eventDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the separator only when every listed button is GONE, and any visible one keeps it
     * shown; callers run this after changing those visibilities.
     */
    public final void updateControlsVisibility() {
        boolean a = (viewBinding.viewsHolder.getVisibility() == View.GONE);
        boolean b = (viewBinding.mediaRouteButton.getVisibility() == View.GONE);
        boolean c = (viewBinding.scoreButton.getVisibility() == View.GONE);
        boolean d = (viewBinding.playlistButton.getVisibility() == View.GONE);
        boolean e = (viewBinding.shareButton.getVisibility() == View.GONE);
        boolean f = (viewBinding.tagButton.getVisibility() == View.GONE);
        boolean g = (viewBinding.favoriteButton.getVisibility() == View.GONE);
        boolean h = (viewBinding.shareButton.getVisibility() == View.GONE);
        boolean sel = a && b && c && d && e && f && g && h;
        viewBinding.separator.setVisibility(sel ? View.GONE : View.VISIBLE);
    }

    /**
     * Share is hidden for a RecordingPlaylist source, an event that forbids sharing, clickbait
     * content or hidden details; without an event, sharing is allowed.
     */
    public final void updateSponsorButton() {
        boolean a = (currentSource instanceof RecordingPlaylist);
        boolean b = (currentEvent != null ?
                    currentEvent.canShare(AppState.getConfigurationManager().configRoot) :
                    true);
        boolean c = clickbaitData != null;
        boolean d = hideDetails;
        viewBinding.shareButton.setVisibility(a || !b || c || d ?
                View.GONE :
                View.VISIBLE);
    }

    /**
     * In landscape, the event name is pinned to the parent's top (0 is the parent id and -1 unsets
     * a constraint); in portrait it hangs below button_bar. Other orientations keep the old
     * constraints. The logo is then laid out again for the new window.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) viewBinding.eventName.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.topToTop = 0;
            params.topToBottom = -1;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.topToTop = -1;
            params.topToBottom = R.id.button_bar;
        }
        viewBinding.eventName.setLayoutParams(params);
        viewBinding.rootLayout.requestLayout();
        updateVideoLayout();
    }

    /**
     * Builds the player with CLOSEST_SYNC seeking, which lands on the nearest sync frame instead
     * of decoding up to the exact time; liveSource wraps the same instance. Each view lookup
     * records its id before it runs, so a failed lookup breaks out of the labeled block and the
     * throw below names that id.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Context ctx = getContext();
        ExoPlayer hidden = new ExoPlayer.Builder(ctx)
                .setSeekParameters(SeekParameters.CLOSEST_SYNC).build();
        // Get info about the player
        hidden.addListener(new PlayerEventListener(VideoController.this, hidden));
        FragmentActivity hostActivity = getActivity();
        liveSource = new PlayerHolder(hidden, hostActivity);
        player = hidden;
        // Inflate the layout for this fragment
        View view = getLayoutInflater().inflate(R.layout.fragment_video_controller, null, false);
        // Look up every view of the layout; a missing one is reported by its id
        int missingId;
        lookup: {
            missingId = R.id.ad_indicator;
            TextView adIndicator = (TextView) ViewFinder.findChildView(R.id.ad_indicator, view);
            if (adIndicator == null) break lookup;
            missingId = R.id.bottom_bar;
            RelativeLayout bottomBar = (RelativeLayout) ViewFinder.findChildView(R.id.bottom_bar, view);
            if (bottomBar == null) break lookup;
            missingId = R.id.button_bar;
            if ((LinearLayout) ViewFinder.findChildView(R.id.button_bar, view) == null) break lookup;
            missingId = R.id.camera_count;
            TextView cameraCount = (TextView) ViewFinder.findChildView(R.id.camera_count, view);
            if (cameraCount == null) break lookup;
            missingId = R.id.click_bait;
            TextView clickBait = (TextView) ViewFinder.findChildView(R.id.click_bait, view);
            if (clickBait == null) break lookup;
            missingId = R.id.close_button;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildView(R.id.close_button, view);
            if (closeButton == null) break lookup;
            missingId = R.id.download_button;
            ImageButton downloadButton = (ImageButton) ViewFinder.findChildView(R.id.download_button, view);
            if (downloadButton == null) break lookup;
            missingId = R.id.download_progress;
            View downloadProgress = ViewFinder.findChildView(R.id.download_progress, view);
            if (downloadProgress == null) break lookup;
            missingId = R.id.duration_label;
            TextView durationLabel = (TextView) ViewFinder.findChildView(R.id.duration_label, view);
            if (durationLabel == null) break lookup;
            missingId = R.id.duration_label_sizer;
            TextView durationLabelSizer = (TextView) ViewFinder.findChildView(R.id.duration_label_sizer, view);
            if (durationLabelSizer == null) break lookup;
            missingId = R.id.event_desc;
            TextView eventDesc = (TextView) ViewFinder.findChildView(R.id.event_desc, view);
            if (eventDesc == null) break lookup;
            missingId = R.id.event_name;
            TextView eventName = (TextView) ViewFinder.findChildView(R.id.event_name, view);
            if (eventName == null) break lookup;
            missingId = R.id.fast_backward;
            ImageView fastBackward = (ImageView) ViewFinder.findChildView(R.id.fast_backward, view);
            if (fastBackward == null) break lookup;
            missingId = R.id.fast_forward;
            ImageView fastForward = (ImageView) ViewFinder.findChildView(R.id.fast_forward, view);
            if (fastForward == null) break lookup;
            missingId = R.id.favorite_button;
            ImageButton favoriteButton = (ImageButton) ViewFinder.findChildView(R.id.favorite_button, view);
            if (favoriteButton == null) break lookup;
            missingId = R.id.fuller;
            if (ViewFinder.findChildView(R.id.fuller, view) == null) break lookup;
            missingId = R.id.guideline_left;
            if ((Guideline) ViewFinder.findChildView(R.id.guideline_left, view) == null) break lookup;
            missingId = R.id.guideline_right;
            if ((Guideline) ViewFinder.findChildView(R.id.guideline_right, view) == null) break lookup;
            missingId = R.id.knob;
            ImageView knob = (ImageView) ViewFinder.findChildView(R.id.knob, view);
            if (knob == null) break lookup;
            missingId = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewFinder.findChildView(R.id.loadingBar, view);
            if (loadingBar == null) break lookup;
            missingId = R.id.media_route_button;
            MediaRouteButton mediaRouteButton = (MediaRouteButton) ViewFinder.findChildView(R.id.media_route_button, view);
            if (mediaRouteButton == null) break lookup;
            missingId = R.id.moment_marker_view;
            MomentMarkerView momentMarkerView = (MomentMarkerView) ViewFinder.findChildView(R.id.moment_marker_view, view);
            if (momentMarkerView == null) break lookup;
            missingId = R.id.play;
            ImageButton play = (ImageButton) ViewFinder.findChildView(R.id.play, view);
            if (play == null) break lookup;
            missingId = R.id.playlist_button;
            ImageButton playlistButton = (ImageButton) ViewFinder.findChildView(R.id.playlist_button, view);
            if (playlistButton == null) break lookup;
            missingId = R.id.progress;
            View progress = ViewFinder.findChildView(R.id.progress, view);
            if (progress == null) break lookup;
            missingId = R.id.progress_background;
            View progressBackground = ViewFinder.findChildView(R.id.progress_background, view);
            if (progressBackground == null) break lookup;
            missingId = R.id.reel_button;
            ImageButton reelButton = (ImageButton) ViewFinder.findChildView(R.id.reel_button, view);
            if (reelButton == null) break lookup;
            missingId = R.id.score_button;
            ImageButton scoreButton = (ImageButton) ViewFinder.findChildView(R.id.score_button, view);
            if (scoreButton == null) break lookup;
            missingId = R.id.separator;
            View separator = ViewFinder.findChildView(R.id.separator, view);
            if (separator == null) break lookup;
            missingId = R.id.share_button;
            ImageButton shareButton = (ImageButton) ViewFinder.findChildView(R.id.share_button, view);
            if (shareButton == null) break lookup;
            missingId = R.id.silkscreen;
            ImageView silkscreen = (ImageView) ViewFinder.findChildView(R.id.silkscreen, view);
            if (silkscreen == null) break lookup;
            missingId = R.id.sponsor_image;
            ImageView sponsorImage = (ImageView) ViewFinder.findChildView(R.id.sponsor_image, view);
            if (sponsorImage == null) break lookup;
            missingId = R.id.sponsor_image_2;
            ImageView sponsorImage2 = (ImageView) ViewFinder.findChildView(R.id.sponsor_image_2, view);
            if (sponsorImage2 == null) break lookup;
            missingId = R.id.sponsor_image_3;
            ImageView sponsorImage3 = (ImageView) ViewFinder.findChildView(R.id.sponsor_image_3, view);
            if (sponsorImage3 == null) break lookup;
            missingId = R.id.sponsorLogoContainer;
            ConstraintLayout sponsorLogoContainer = (ConstraintLayout) ViewFinder.findChildView(R.id.sponsorLogoContainer, view);
            if (sponsorLogoContainer == null) break lookup;
            missingId = R.id.swipe_view;
            SwipeView swipeView = (SwipeView) ViewFinder.findChildView(R.id.swipe_view, view);
            if (swipeView == null) break lookup;
            missingId = R.id.tag_button;
            ImageButton tagButton = (ImageButton) ViewFinder.findChildView(R.id.tag_button, view);
            if (tagButton == null) break lookup;
            missingId = R.id.time_label;
            TextView timeLabel = (TextView) ViewFinder.findChildView(R.id.time_label, view);
            if (timeLabel == null) break lookup;
            missingId = R.id.time_label_sizer;
            TextView timeLabelSizer = (TextView) ViewFinder.findChildView(R.id.time_label_sizer, view);
            if (timeLabelSizer == null) break lookup;
            missingId = R.id.top_bar;
            ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildView(R.id.top_bar, view);
            if (topBar == null) break lookup;
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.view_list;
            RecyclerView viewList = (RecyclerView) ViewFinder.findChildView(R.id.view_list, view);
            if (viewList == null) break lookup;
            missingId = R.id.view_selector;
            ConstraintLayout viewSelector = (ConstraintLayout) ViewFinder.findChildView(R.id.view_selector, view);
            if (viewSelector == null) break lookup;
            missingId = R.id.views_button;
            ImageButton viewsButton = (ImageButton) ViewFinder.findChildView(R.id.views_button, view);
            if (viewsButton == null) break lookup;
            missingId = R.id.views_holder;
            ConstraintLayout viewsHolder = (ConstraintLayout) ViewFinder.findChildView(R.id.views_holder, view);
            if (viewsHolder == null) break lookup;

            // Reached only when every lookup has succeeded; the binding holds each view the other
            // methods use.
            viewBinding = new PlayerControlsBinding(root, adIndicator, bottomBar, cameraCount,
                    clickBait, closeButton, downloadButton, downloadProgress, durationLabel,
                    durationLabelSizer, eventDesc, eventName, fastBackward, fastForward,
                    favoriteButton, knob, loadingBar, mediaRouteButton, momentMarkerView,
                    play, playlistButton, progress, progressBackground,
                    reelButton, scoreButton, separator, shareButton,
                    silkscreen, sponsorImage, sponsorImage2, sponsorImage3, sponsorLogoContainer,
                    swipeView, tagButton, timeLabel, timeLabelSizer,
                    topBar, viewList, viewSelector, viewsButton,
                    viewsHolder);
            new SimpleDateFormat(
                    "K:m:s",
                    Locale.getDefault());
            // The selector is parked far below and invisible until the first setPlaylistOpen call
            // moves it.
            viewBinding.viewSelector.setVisibility(View.INVISIBLE);
            viewBinding.viewSelector.setTranslationY(10000);
            viewBinding.progress.getLayoutParams().width = 0;
            Resources resources = getResources();
            playIcon = ResourcesCompat.getDrawable(resources, R.drawable.icon_play, null);
            pauseIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_pause, null);
            replayIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_replay, null);
            viewBinding.sponsorImage2.setAlpha(0);
            viewBinding.sponsorImage3.setAlpha(0);
            ControlClickListener titleClick = new ControlClickListener(this, 0);
            viewBinding.eventDesc.setOnClickListener(titleClick);
            viewBinding.eventName.setText("");
            viewBinding.eventName.setOnClickListener(titleClick);
            viewBinding.eventDesc.setText("");
            // onConfigurationChanged fires only on later changes, so the portrait constraints are
            // applied here for a view created in portrait.
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                ((ConstraintLayout.LayoutParams) viewBinding.eventName.getLayoutParams()).topToTop =
                        -1;
                ((ConstraintLayout.LayoutParams) viewBinding.eventName.getLayoutParams()).topToBottom =
                        R.id.button_bar;
            }
            // Orientation 0 is horizontal, and the layout is not reversed.
            LinearLayoutManager listLayout = new LinearLayoutManager(
                    getContext(),
                    0,
                    false);
            viewBinding.viewList.setLayoutManager(listLayout);
            gestureDetector = new GestureDetectorCompat(
                    getContext(), new TouchGestureListener(this, 2));
            gestureDetector.setOnDoubleTapListener(
                    new DoubleTapSeekListener(this));
            // Quick scale, a double tap followed by a drag, is disabled, so a double tap never
            // starts a zoom.
            scaleDetector = new ScaleGestureDetector(getContext(), VideoController.this);
            scaleDetector.setQuickScaleEnabled(false);

            viewBinding.rootLayout.setOnTouchListener(
                    new ViewTouchListener(this, 3));
            // The swipe area lies over the whole player and keeps each touch it gets: the
            // controls' gestures (a tap shows or hides them, double taps seek) see it as well.
            ViewTouchListener controlsTouch = new ViewTouchListener(this, 3);
            viewBinding.swipeView.setOnTouchListener((swipe, event) -> {
                controlsTouch.onTouch(swipe, event);
                return false;
            });
            viewBinding.play.setOnClickListener(new ControlClickListener(this, 4));
            viewBinding.viewsButton.setOnClickListener(new ControlClickListener(this, 5));
            viewBinding.reelButton.setOnClickListener(new ControlClickListener(this, 6));
            viewBinding.scoreButton.setVisibility(View.GONE);
            viewBinding.scoreButton.setOnClickListener(new ControlClickListener(this, 7));
            viewBinding.playlistButton.setOnClickListener(new ControlClickListener(this, 8));
            viewBinding.shareButton.setOnClickListener(new ControlClickListener(this, 9));
            viewBinding.tagButton.setOnClickListener(new ControlClickListener(this, 10));
            viewBinding.favoriteButton.setOnClickListener(new ControlClickListener(this, 11));
            viewBinding.downloadButton.setOnClickListener(new ControlClickListener(this, 1));
            viewBinding.closeButton.setOnClickListener(new ControlClickListener(this, 2));
            viewBinding.viewsHolder.setVisibility(View.GONE);
            viewBinding.clickBait.setOnClickListener(new ControlClickListener(this, 3));
            viewBinding.swipeView.setListener(new ControlsCallbacks(VideoController.this));
            viewBinding.swipeView.setConsumeEvents(false);
            viewBinding.rootLayout.addOnLayoutChangeListener(
                    new LayoutChangeListener(this, 9));
            // The controls start visible, so the 2 s hide countdown begins at creation, and the
            // bar starts at width 0.
            scheduleAutoHide();
            setProgressWidth(0);
            CastButtonFactory.setUpMediaRouteButton(requireContext(), viewBinding.mediaRouteButton);
            return viewBinding.rootLayout;
        }
        // Reached only through a break; the message names the first id that was not found.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Detaches the stats session from the player and the video surface before the player is
     * released, then drops the player, the view, the detectors and the callbacks. No method that
     * touches player may run after this.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MuxMonitor monitor = muxMonitor;
        if (monitor != null) {
            // Detach the stats session from the player and the video view
            PlayerSession session = monitor.session;
            KProperty[] properties = PlayerSession.properties;
            // The two delegated properties are read by index, and a null value skips that detach
            // step.
            Object boundPlayer = session.basicPlayer.getValue(session, properties[0]);
            StatefulPlayer listener = session.player;
            if (boundPlayer != null) {
                session.listener.onDetached(boundPlayer, listener);
            }
            Object boundView = session.extraPlayer.getValue(session, properties[1]);
            if (boundView != null) {
                app.player.PlayerHolder viewHooks = session.sources;
                if (viewHooks != null) {
                    List hooks = viewHooks.sources;
                    if (hooks != null) {
                        for (Object hook : hooks) {
                            ((PlayerListener) hook).onDetached(boundView, listener);
                        }
                    }
                }
            }
            // The stats collector is released only after every detach call has run.
            monitor.statsCollector.release();
        }
        playerView = null;
        player.release();
        player = null;
        gestureDetector = null;
        scaleDetector = null;
        playCallback = null;
        scoreOverlayController = null;
    }

    /**
     * Stops playback, the position timer and the slot timer; onResume undoes each of these steps.
     */
    @Override
    public final void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        VideoSlotListener slotListener = progressTimerHolder;
        if (slotListener != null) {
            VideoSlotScheduler scheduler = slotListener.scheduler;
            Timer timer = scheduler.timer;
            if (timer != null) {
                timer.cancel();
                scheduler.timer = null;
            }
        }
    }

    /**
     * Resumes playback and starts the 100 ms fixed-rate UiTimerTask only when none exists, so
     * repeated resumes never stack timers; the task runs on the Timer's background thread,
     * starting at once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        if (positionTimer == null) {
            positionTimer = new Timer();
            positionTimer.scheduleAtFixedRate(
                    new UiTimerTask(this, 1),
                    0,
                    100);
        }
        if (progressTimerHolder != null) {
            progressTimerHolder.scheduler.startTimer();
        }
    }

    /**
     * Scales by the gesture factor, clamped to the range 1 to 3, and translates the view so the
     * pivot point of the scaled video stays under the moving focus. Example: focus x 600, anchor
     * 0, pivot 0.25 and width 1000 at zoom 2 give 600 - 0 - 0.25 x 2000 = 100 px.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        zoomScale *= detector.getScaleFactor();
        // Don't let the object get too small or too large.
        zoomScale = Math.max(1.0f, Math.min(zoomScale, 3.0f));
        float newWidth = playerView.getWidth() * zoomScale;
        float newHeight = playerView.getHeight() * zoomScale;
        // Keep the pivot point of the video under the moving focus point
        float newTranslationX = detector.getFocusX() - focusAnchor.x - pivot.x * newWidth;
        float newTranslationY = detector.getFocusY() - focusAnchor.y - pivot.y * newHeight;
        playerView.setTranslationX(newTranslationX);
        playerView.setTranslationY(newTranslationY);
        playerView.setScaleX(zoomScale);
        playerView.setScaleY(zoomScale);
        return true;
    }

    /**
     * Clears isPanning, applies the first scale factor, and records the view position and the
     * fraction of the scaled video under the focus. Example: focus x 300, origin x 100 and width
     * 1000 at zoom 1 give pivot x 0.2.
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Ignore any panning in progress
        isPanning = false;
        // Apply change to current scale level
        zoomScale *= detector.getScaleFactor();
        // Don't let the object get too small or too large.
        zoomScale = Math.max(1.0f, Math.min(zoomScale, 3.0f));
        // isScaling so we ignore other touch events.
        isScaling = true;
        // Position of the player view when scaling starts
        focusAnchor.x = playerView.getX();
        focusAnchor.y = playerView.getY();
        // Calculate where we're starting from
        translationOrigin.x = focusAnchor.x
                       + playerView.getTranslationX();
        translationOrigin.y = focusAnchor.y
                        + playerView.getTranslationY();
        // Pivot point - this is the point on the video we want to keep
        // under the moving focus point
        pivot.x = (detector.getFocusX() - translationOrigin.x)/
                (playerView.getWidth()*zoomScale);
        pivot.y = (detector.getFocusY() - translationOrigin.y)/
                (playerView.getHeight()*zoomScale);
        return true;
    }

    /**
     * On release, the pan is pulled back so the zoomed video still covers the controller.
     */
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        clampPan();
    }

    /**
     * Shows or hides the controls with a 300 ms fade. When showing, the views are made VISIBLE
     * first so the fade-in can be seen; when hiding, they only fade to alpha 0 here, with
     * HideControlsListener attached to the topBar animation. The host's score overlays fade the
     * opposite way.
     */
    public final void setOverlaysVisible(boolean visible) {
        if (visible) {
            if (viewBinding.topBar != null) { viewBinding.topBar.setVisibility(View.VISIBLE); }
            if (viewBinding.bottomBar != null) { viewBinding.bottomBar.setVisibility(View.VISIBLE); }
            if (viewBinding.viewSelector != null) { viewBinding.viewSelector.setVisibility(View.VISIBLE); }
            if (viewBinding.silkscreen != null) { viewBinding.silkscreen.setVisibility(View.VISIBLE); }
            if (viewBinding.play != null) { viewBinding.play.setVisibility(View.VISIBLE); }
        }
        if (viewBinding.topBar != null) {
            viewBinding.topBar.animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300)
                    .setListener(new HideControlsListener(this, visible));
        }
        if (viewBinding.bottomBar != null) {
            viewBinding.bottomBar.animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300);
        }
        if (viewBinding.viewSelector != null) {
            viewBinding.viewSelector.animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300);
        }
        if (viewBinding.silkscreen != null) {
            viewBinding.silkscreen.animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300);
        }
        if (viewBinding.play != null) {
            viewBinding.play.animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300);
            // its word fades with it
            viewBinding.getRoot().findViewById(R.id.play_label).animate()
                    .alpha(visible ? 1 : 0)
                    .setDuration(300);
        }
        controlsVisible = visible;
        CastSessionListener sentinel = scoreOverlayController;
        if (sentinel != null) {
            Boolean vis = visible;
            VideoPlayerActivity target = sentinel.activity;
            // The score view appears only while the controls are hidden and the host both supports
            // and shows a sport score; otherwise it fades to 0. The bowling view, the clicker
            // button and the comments fade to 1 whenever the controls hide.
            boolean showScore = (!vis) && target.sportScoreSupported && target.scoreShown;
            if (showScore) {
                ((ScoreEnhancedView) target.binding.scoreView).setVisibility(View.VISIBLE);
            }

            // Score view
            ((ScoreEnhancedView) target.binding.scoreView).animate()
                    .alpha(showScore ? 1 : 0)
                    .setDuration(300)
                    .setListener(new androidx.recyclerview.widget.b0_2(sentinel, showScore));

            // Bowling Score View
            ((BowlingScoreView) target.binding.bowlingScoreView).animate()
                    .alpha(vis ? 0 : 1)
                    .setDuration(300)
                    .setListener(new VisibilityAnimatorListener(sentinel, vis, 0));

            // Clicker button
            PlayerClipListener clicker = target.clickerButton;
            if (clicker != null) {
                clicker.getViews().clickButton.animate()
                        .alpha(vis ? 0 : 1)
                        .setDuration(300)
                        .setListener(new VisibilityAnimatorListener(sentinel, vis, 1));
            }

            // Compose view
            ((ComposeView) target.binding.commentContainer).animate()
                    .alpha(vis ? 0 : 1)
                    .setDuration(300);
        }
    }

    /**
     * Clamps the translation into the range from view size minus zoomed root size up to 0, and
     * animates there. Example: a root and view 1000 px wide at zoom 2 allow -1000 to 0, so 200
     * becomes 0 and -1500 becomes -1000; at zoom 1 the range is just 0.
     */
    public final void clampPan() {
        float hc = viewBinding.rootLayout.getWidth() * zoomScale;
        float vc = viewBinding.rootLayout.getHeight() * zoomScale;
        // Keep the zoomed video covering the controller
        float minPan = playerView.getWidth() - hc;
        float translateX = Math.min(0,
                Math.max(minPan, playerView.getTranslationX()));
        float minPanY = playerView.getHeight() - vc;
        float translateY = Math.min(0,
                Math.max(minPanY, playerView.getTranslationY()));
        playerView.animate()
                .translationX(translateX)
                .translationY(translateY);
    }

    // -------------------------
    // Playback helpers / internal utilities
    // -------------------------
    public final void initMuxMonitor(
            CameraOptionsCallback callback) {
        // Needs playerView set, because its video surface view is handed to the new monitor's
        // event properties; does nothing while the fragment has no context.
        Context context = getContext();
        if (context != null) {
            String muxEnvKey = getString(R.string.muxEnvKey);
            MuxMonitor monitor = (muxMonitor = new MuxMonitor(
                    context, muxEnvKey, player, callback));
            View videoView = playerView.getVideoSurfaceView();
            PlayerEvents events = monitor.session.events;
            events.viewProperty.setValue(
                    events,
                    videoView,
                    PlayerEvents.properties[0]);
        }
    }

    public final void cancelHideTimer() {
        // Repeated calls do nothing once the timer is null.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Clears the field before calling onEnd, so a callback that starts another playback with a new
     * callback keeps that new one, and a second call fires nothing.
     */
    public final void runPendingCallback() {
        EndListener temp = playCallback;
        playCallback = null;
        if (temp != null) {
            temp.onEnd();
        }
    }

    /**
     * Maps a touch x on the progress bar to a seek. Example: bar left 100, width 500 and a touch
     * at 350 give 250 px; with 60,000 ms that seeks to 30,000, and a live stream labels it
     * -30,000. The x is clamped to the bar, and the width to at least 1 px so the division never
     * uses 0.
     */
    public final void seekToTouch(MotionEvent event) {
        if (playerView == null) {
            return;
        }
        // Handle drag/tap for progress, e.g. compute position and update.
        int seekLeft = (int) event.getX() - viewBinding.progressBackground.getLeft();
        float seekWidth = Math.max(1.0f, viewBinding.progressBackground.getWidth());
        int seekPos = Math.max(0, Math.min(seekLeft, (int) seekWidth));
        setProgressWidth(seekPos);
        // Compute the duration time in ms
        // Seek to position
        long dur = clipDurationMs;
        // A reel item's span wins; otherwise the player's duration is used.
        if (dur <= 0) {
            dur = player.getDuration();
        }
        int duration = (int)(seekPos * dur / seekWidth);
        viewBinding.timeLabel.setText(Formats.formatTime(
                duration - (isLiveStream ? dur : 0), false));
        viewBinding.timeLabelSizer.setText(Formats.formatTime(
                duration - (isLiveStream ? dur : 0), true));
        // No seek is issued while buffering, but the bar and the labels still move.
        if (player.getPlaybackState() != Player.STATE_BUFFERING) {
            // Skip seeking while the player is buffering
            player.seekTo(duration);
        }
        // Clearing the cached live offset makes updateProgress recompute it for the new position.
        liveSource.position = 0;
    }
}
