/*
 * Hosts a full-screen player that reads its launch parameters from the inherited params map, picks
 * one playback mode (playlist, single video URL, live stream, ad, reel, or a database moment with
 * a clip), and drives the VideoController fragment captured in onAttachFragment. onResume and
 * onPause add and remove the cast session listener, while onPause also drops the event watch, the
 * moments listener and the polling timer that startObserving sets up again. Score records from the
 * server are kept in a sorted list under scoreLock: addScoreEntry inserts them, updateScoreAt
 * picks the latest one before a playback time, and refreshScoreView shows it. The activity also
 * posts live and replay clicks, downloads clips, shares playlists and builds per-video analytics
 * metadata.
 */
package com.lanvalio.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.lanvalio.android.R;
import com.lanvalio.event.score.ScoreEnhancedView;
import com.lanvalio.share.ShareOptionsActivity;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.billing.VideoItem;
import app.binding.DateFilterBinding;
import app.bowling.scoreboard.JsonUtils;
import app.callback.CallbackDispatcher;
import app.callback.MapBuilder;
import app.comments.ActionCallback;
import app.comments.EventCommentsViewModel;
import app.core.ScoreActivity;
import app.core.VideoDownloadTask;
import app.event.ui.ViewTouchListener;
import app.event.ui.VideoSlotScheduler;
import keys.AuthListener;
import keys.CameraOptionsCallback;
import keys.Metadata;
import app.media2.RecordingInfo;
import app.media2.RecordingStore;
import app.onboarding.ClickHandler;
import app.playlist.ClickResponseHandler;
import app.playlist.CastSessionListener;
import app.playlist.ClipSource;
import app.playlist.DialogCallback;
import app.playlist.MediaFileClip;
import app.playlist.MediaPlaylist;
import app.playlist.NetworkCallback;
import app.playlist.PlaybackAction;
import playlist.PlaybackHost;
import app.playlist.PlayerClipListener;
import app.playlist.RecordingPlaylist;
import app.playlist.RecordingSource;
import app.playlist.Score;
import app.playlist.SeekAction;
import app.playlist.SharePlaylistHandler;
import app.playlist.VideoPlaylist;
import app.playlist.VideoSizeMonitor;
import app.reels.ReelRecord;
import app.scoreboard.ScoreDisplay;
import app.social.DispatchCallback;
import app.ui2.ContentLambda;
import app.upload.ActionRunnable;
import app.upload.EmptyCallback;
import app.dispatch.MultiCallback;

import h9.ComposeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import share.ShareContent;

import analytics.Analytics;
import analytics.AnalyticsParams;

import collections.CollectionUtils2;

import cast.CastData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

/**
 * Full-screen player for event videos, playlists, reels, ads and live streams.
 */
public class VideoPlayerActivity extends ScoreActivity implements PlaybackHost {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Clip source built in onCreate from the playlist, mediaPlaylist or recordingPlaylist
     * parameter; reset to null when it has no clips, and a non-null value selects the playlist
     * playback branch.
     */
    public ClipSource playlist;
    public String videoUrl;
    public VideoController videoController;
    /**
     * Score records kept sorted by Collections.sort and read or changed only while holding
     * scoreLock; created in onCreate before the score request is sent.
     */
    public ArrayList<Score> scoreEntries;
    /**
     * Entry most recently picked by updateScoreAt, or an empty Score when no entry precedes the
     * requested time or the list was cleared.
     */
    public Score currentScore;

    /**
     * Kept as a field so onRequestPermissionsResult can pass the storage permission result to the
     * running download.
     */
    public VideoDownloadTask downloadTask;
    /**
     * Created only when the showClickerButton parameter is true; every use in this class checks it
     * for null first.
     */
    public PlayerClipListener clickerButton;
    /**
     * Its timer is started in startObserving and cancelled and nulled in onPause, so polling runs
     * only while the activity is in the foreground.
     */
    public VideoSlotScheduler pollingTask;
    public DateFilterBinding binding;
    /**
     * Set from isSportScoreSupported in the onCreate playback branches; refreshScoreView hides the
     * score and addScoreEntry ignores data while it is false.
     */
    public boolean sportScoreSupported = false;
    /**
     * Set together with hasPlayback whenever onCreate picks a mode that marks itself as loaded.
     */
    public boolean hasMedia = false;
    public ReelRecord reel;
    public String liveUrl;
    public CastData videoItem;
    public CastSessionListener castListener;

    public PlayableEvent event;
    public CachedMoment momentLoader;
    public String clipId;
    public Map adData;
    /**
     * startObserving attaches the moments listener only when this is true; the ad and moment
     * branches of onCreate leave it false, as does the playlist branch when canShowScore is false.
     */
    public boolean hasPlayback = false;
    public int startIndex = 0;
    /**
     * True only for the live-URL branch; buildMediaMetadata reports "live" or "on-demand" from it.
     */
    public boolean isLive = false;
    public float dragX;
    public float dragY;
    /**
     * Non-null while the moments watch is registered; startObserving checks it to avoid
     * registering a second listener, and onPause clears it so the next resume registers again.
     */
    public CallbackDispatcher momentsListener;
    public HashMap momentsCache;
    /**
     * True while the login check started by shareHighlights is outstanding; finishAfterConfirm
     * clears it whatever the outcome.
     */
    public boolean exitPending = false;

    /**
     * Guards scoreEntries and currentScore between addScoreEntry and updateScoreAt; the block in
     * onPause locks on the activity itself, not on this object.
     */
    public final Object scoreLock = new Object();

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (videoController != null) {
            videoController.setPlayerView(null);
            videoController.scoreOverlayController = null;
        }
        videoController = null;

        if (clickerButton != null) {
            VideoSizeMonitor monitor = clickerButton.getTouchTracker();
            if (monitor != null) {
                Timer timer = monitor.timer;
                // The timer field is set to null even when it was already null, so a later destroy
                // path sees no timer to cancel.
                if (timer != null) {
                    timer.cancel();
                }
                monitor.timer = null;
            }
            clickerButton.hideWindow();
        }
    }

    /**
     * Completion of the login check from shareHighlights: a logged-in user goes straight to the
     * superclass share flow, skipping this class's forbidden check, otherwise the activity closes.
     * isLoggedIn is unboxed, so it must not be null.
     */
    public static void finishAfterConfirm(VideoPlayerActivity _this, Moment moment, Boolean isLoggedIn) {
        _this.exitPending = false;
        if (isLoggedIn) {
            _this.callSuperShareHighlights(moment);
        } else {
            _this.finish();
        }
    }


    @Override
    public final void startObserving() {
        Boolean isRecording = (Boolean)params.get("recording");

        // A missing recording flag counts the same as false.
        if (event != null && (isRecording == null || !isRecording)) {
            event.watch(new CallbackDispatcher(this, 12));
        }

        boolean load = hasPlayback;
        // The moments cache and listener are created together and only once per resume, because
        // onPause nulls both.
        if (load && momentsListener == null && event != null){
            momentsCache = new HashMap();
            momentsListener = new CallbackDispatcher(this, 2);
            event.inner.watchKey("moments", momentsListener);
        }

        if (pollingTask != null) {
            pollingTask.startTimer();
        }
    }

    // Each resume, once the app has started (BaseActivity.requestEntry)
    @Override
    public final void onStartupComplete() {
        startObserving();
    }

    @Override
    public final void shareHighlights(Moment moment) {
        PlayableEvent sessionSnapshot = event;
        if (sessionSnapshot == null) {
            return;
        }

        if (!sessionSnapshot.isShareForbidden(tracker.configRoot)) {
            super.shareHighlights(moment);
        } else {
            exitPending = true;
            PlayableEvent event = this.event;
            checkLoggedIn(
                    new DialogCallback(this, moment, 0),
                    event
            );
        }
    }

    /**
     * Lets the static finishAfterConfirm reach the superclass share flow directly, bypassing this
     * class's override and its forbidden check.
     */
    private void callSuperShareHighlights(Moment moment) {
        super.shareHighlights(moment);
    }

    @Override
    public final PlayableEvent getSession() {
        return event;
    }

    /**
     * Logs a download click, then starts a download whose title is the event name plus the local
     * time of the clip. For example, an event named "Finals" and a timestamp the device formats as
     * "3:05 PM" give "Finals 3:05 PM". snap must be non-null.
     */
    public final void startDownload(String path, String url, PlayableEvent snap, long timestamp) {
        Analytics analytics = Analytics.getInstance(this);
        analytics.track("Clicked Action", MapBuilder.params(
                "videoPlayer", "location",
                "Download", "text"
        ));


        // timestamp is in milliseconds since the epoch; getTimeFormat follows the device's 12- or
        // 24-hour setting.
        Date date = new Date(timestamp);
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(this);
        String nameInLib = dateFormat.format(date);

        downloadTask = new VideoDownloadTask(this, url, path,
                snap.inner.getField("name") + " " + nameInLib,
                1,
                new NetworkCallback(this, 1));
        downloadTask.startDownload();
    }

    public final void sharePlaylist(VideoPlaylist playlistSnapshot) {
        // With a short URL, opens ShareOptionsActivity at once; without one, shows the wait view
        // and posts the playlist to the server so SharePlaylistHandler can finish the share.
        ShareContent shareable = new ShareContent();
        shareable.title = getString(R.string.share_playlist);
        String title = playlistSnapshot.name;
        // An unnamed playlist falls back to the check_out_playlist text with its "[name]"
        // placeholder removed.
        shareable.text = title != null ? title : getString(R.string.check_out_playlist).replace("[name]", "");
        shareable.shortUrl = playlistSnapshot.shortUrl;

        List<RecordingSource> clips = playlistSnapshot.clips;
        // Reads the first clip, so the playlist must hold at least one clip or get(0) throws
        // IndexOutOfBoundsException; with no clip thumbnail, the sport thumbnail from the tracker
        // is used.
        String thumb = clips.get(0).getThumbnailUri();
        if (thumb == null && event != null) {
            thumb = tracker.getThumbnailUrl((String)event.inner.getField("sport"));
        }
        shareable.thumbnailUrl = thumb;
        shareable.extra = new HashMap();
        // Event identifiers travel in the extra map so the share screen can attach them;
        // sportsEngineEventID and placeKey are added only when present.
        if (event != null) {
            if (event.inner.getField("sportsEngineEventID") != null) {
                shareable.extra.put("sportsEngineEventID", event.inner.getField("sportsEngineEventID"));
            }
            shareable.extra.put("eventKey", event.getKey());
            String placeKey = (String)event.inner.getField("placeKey");
            if (placeKey != null) {
                shareable.extra.put("placeKey", placeKey);
            }
        }

        // Only playlists that already have a key carry the "Shared Playlist" analytics event and
        // its playlistKey property.
        if (playlistSnapshot.playlistKey != null) {
            shareable.analyticsEvent = "Shared Playlist";
            AnalyticsParams est = new AnalyticsParams();
            est.put(playlistSnapshot.playlistKey, "playlistKey");
            shareable.analyticsProps = est;
        }

        String shortUrl = shareable.shortUrl;
        if (shortUrl != null) {
            Intent intent = new Intent(this, ShareOptionsActivity.class);
            intent.putExtra("shareable", shareable.toJson());
            startActivity(intent);
        } else {
            showWaitView();

            SharePlaylistHandler handler = new SharePlaylistHandler(this, shareable, playlistSnapshot);

            String playlistShortUrl = playlistSnapshot.shortUrl;
            if (playlistShortUrl != null) {
                handler.shareLink(playlistShortUrl);
            } else {
                String name = playlistSnapshot.name;
                if (name == null) {
                    name = "Unnamed";
                }
                // Request body: the name (defaulting to "Unnamed") and videoClipKeys, which maps
                // each clip key to its position in the full clip list. Clips without a key are
                // skipped but still advance the index, so keys [a, null, c] give {a: 0, c: 2};
                // LinkedHashMap keeps that order.
                Map playlistData = new LinkedHashMap();
                playlistData.put("name", name);
                Map<String, Integer> videoClipKeyMap = new LinkedHashMap<>();
                int index = 0;
                for (RecordingSource clip : clips) {
                    String key = clip.getKey();
                    if (key != null) {
                        videoClipKeyMap.put(key, index);
                    }
                    index++;
                }
                String tmp = "videoClipKeys";
                playlistData.put(tmp, videoClipKeyMap);

                Object json = JsonUtils.jsonObjectFromMap(playlistData);
                // If the map does not convert to a JSONObject, an empty object is sent instead.
                JSONObject jsonBody = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
                // Creates the playlist through the "playlists" endpoint; both callbacks pass their
                // result to the same handler, which completes the share.
                AppState.getServer().request(
                        1,
                        "playlists",
                        jsonBody,
                        new ActionCallback(16, playlistSnapshot, handler),
                        new DispatchCallback(handler, 12)
                );

            }
        }
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof VideoController) {
            videoController = (VideoController)fragment;
            videoController.scoreOverlayController = new CastSessionListener(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        binding.bowlingScoreView.applyScale();
        ScoreDisplay scoreView = binding.scoreView.scoreDisplayCallback;
        if (scoreView != null) {
            scoreView.clear();
        }
        float h = (float)getResources().getDisplayMetrics().heightPixels;
        float w = (float)getResources().getDisplayMetrics().widthPixels;

        float x = binding.scoreView.getX();
        float y = binding.scoreView.getY();
        if (x > 0) {
            binding.scoreView.setX(w / h * x);
        }
        if (y > 0) {
            binding.scoreView.setY(h / w * y);
        }

        // The clicker moves its track to match the new orientation.
        if (clickerButton != null) {
            clickerButton.moveOnTrack(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }


    public float overlayX = 0;
    public float overlayY = 0;

    /**
     * Readies the controller for this screen once its player view and activity are set: the
     * overlays (controls, score view, comments) start in the shown-controls state.
     */
    public final void initPlayer() {
        videoController.setOverlaysVisible(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating the layout and setting it attaches the controller fragment, which
        // onAttachFragment stores.
        binding = DateFilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (videoController == null) {
            Log.d("VideoPlayer", "Video controller fragment not attached!");
            finish();
            return;
        }

        // The list must exist before the score request below can return entries.
        scoreEntries = new ArrayList<>();
        binding.scoreView.setVisibility(View.GONE);
        binding.scoreView.setCompact(false);
        binding.scoreView.setShouldShowCustomScoreboard(true);
        // The player view and activity must be set on the controller before initPlayer shows its
        // overlays.
        videoController.setPlayerView(binding.playerView);
        videoController.activity = this;
        initPlayer();


        Boolean showClicker = (Boolean)params.get("showClickerButton");
        if (showClicker != null && showClicker) {
            // Optional clicker overlay: it shares the controller's player, is placed for the
            // current orientation and stays hidden until a mode shows it.
            clickerButton = new PlayerClipListener(this, this);
            clickerButton.moveOnTrack(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

            clickerButton.player = videoController.player;
            clickerButton.getRoot().setVisibility(View.GONE);

            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-1, -1);
            rp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Inserted at child index 2 of the root with match-parent size, centred, so it stacks
            // above the first two children.
            binding.getRoot().addView(clickerButton.getRoot(), 2, rp);
            clickerButton.getRoot().setVisibility(View.GONE);

            // Routes the controller's player state changes to the clicker.
            videoController.stateSink = clickerButton;
        }

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        String eventId = (String)params.get("eventID");
        if (eventId != null) {
            // A prefilled event map seeds the node with known data; otherwise only the reference
            // is created. event stays null when no eventID is given.
            Map eventSimple = (Map)params.get("event");
            if (eventSimple != null) {
                event = (PlayableEvent)database.getNodeRefWithParams("Events/" + eventId, eventSimple);
            } else {
                event = (PlayableEvent)database.getNodeRef("Events/" + eventId);
            }
        }
        videoController.setCurrentEvent(event);

        if (event != null) {
            // Asks the server for the event's scores; the response goes to NetworkCallback.
            String path = "events/" + event.getKey() + "/scores";
            AppState.lanvalioServer.get(path, new NetworkCallback(this, 0), new EmptyCallback(3));
        }


        binding.scoreView.setOnClickListener(new ClickHandler(this, 8));

        videoUrl = (String)params.get("videoURL");
        String itemUrl = (String)params.get("url");
        if (itemUrl != null) {
            String name = (String)params.get("name");
            String thumbUrl = (String)params.get("thumbnail");
            videoItem = new CastData(name, itemUrl, thumbUrl);
        }
        liveUrl = (String)params.get("liveURL");
        String momentId = (String)params.get("momentID");
        String clipId = (String)params.get("clipID");
        // The index arrives as any Number (whole or not) and is truncated to an int: 2.0 becomes 2.
        Number index = (Number)params.get("index");
        if (index != null) {
            startIndex = (int)index.doubleValue();
        }
        // Later playlist parameters overwrite earlier ones: recordingPlaylist wins over
        // mediaPlaylist, which wins over playlist. A later parameter without its list sets
        // playlist to null even when an earlier one built a playlist.
        Map playlistSimple = (Map)params.get("playlist");
        Map mediaPlaylistSimple = (Map)params.get("mediaPlaylist");
        Map recordSimple = (Map)params.get("recordingPlaylist");

        if (playlistSimple != null) {
            playlist = new VideoPlaylist(playlistSimple);
        }
        if (mediaPlaylistSimple != null) {
            // Each media entry needs a String mediaFileKey, and its database node must be a
            // VideoItem; any other entry is dropped without notice.
            Object mediaFileKeysObject = mediaPlaylistSimple.get("mediaFiles");
            List mediaFileKeys = mediaFileKeysObject instanceof List ? (List) mediaFileKeysObject : null;
            if (mediaFileKeys != null) {
                Iterable<Map<String, Object>> iterable = mediaFileKeys;
                Collection<VideoItem> result = new ArrayList<>();
                Iterator mediaFile = iterable.iterator();
                while (mediaFile.hasNext()) {
                    Map file = (Map) mediaFile.next();
                    Object mediaKeyObj = file.get("mediaFileKey");
                    String mediaKey = mediaKeyObj instanceof String ? (String) mediaKeyObj : null;
                    Moment moment = mediaKey != null ? AppState.getDatabase().getNodeRefWithParams("MediaFiles/" + mediaKey, file) : null;
                    VideoItem video = (moment instanceof VideoItem) ? (VideoItem) moment : null;
                    if (video != null) {
                        result.add(video);
                    }
                }
                playlist = new MediaPlaylist(new ArrayList<>(result));
            } else {
                playlist = null;
            }
        }
        if (recordSimple != null) {
            Object videoClipKeys = recordSimple.get("videoClipKeys");
            List recordings = videoClipKeys instanceof List ? (List) videoClipKeys : null;
            if (recordings != null) {
                Iterable<String> clipKeysNames = recordings;
                Collection<RecordingInfo> result = new ArrayList<>();
                Iterator clipKey = clipKeysNames.iterator();
                while (clipKey.hasNext()) {
                    String share = (String) clipKey.next();
                    RecordingStore store = AppState.getRecordingsManager();
                    RecordingInfo recording = null;
                    // Linear search of all stored recordings for each key, taking the first whose
                    // fileName matches; keys with no match are dropped.
                    for (Object candidate : store.recordings) {
                        if (Objects.equals(((RecordingInfo) candidate).fileName, share)) {
                            recording = (RecordingInfo) candidate;
                            break;
                        }
                    }
                    if (recording != null) {
                        result.add(recording);
                    }
                }
                playlist = new RecordingPlaylist(new ArrayList<>(result));
            } else {
                playlist = null;
            }
        }

        // A playlist with no clips is treated the same as no playlist.
        if (playlist == null || playlist.getClips().isEmpty()) {
            playlist = null;
        }

        adData = (Map) params.get("ad");
        // Optional preroll and postroll video URLs come from the branding map; any missing level
        // yields null.
        Map tagMap = (Map)params.get("branding");
        Map preroll = tagMap == null ? null : (Map)tagMap.get("preroll");
        String prerollVideo = preroll == null ? null : (String)preroll.get("videoURL");
        Map postroll = tagMap == null ? null : (Map)tagMap.get("postroll");
        String postrollVideo = postroll == null ? null : (String)postroll.get("videoURL");

        Map reelMap = (Map) params.get("reel");
        // A reel is loaded only when it has a reelKey and getIdToken returns a value, which
        // becomes part of the path Reels/<value>/<reelKey>.
        String myuid = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (reelMap != null && reelMap.containsKey("reelKey") && myuid != null) {
            String reelKey = "Reels/" + myuid + "/" + (String) reelMap.get("reelKey");
            reel = (ReelRecord) AppState.getDatabase().getNodeRefWithParams(reelKey, reelMap);
        }

        videoController.tagMap = tagMap;
        if (tagMap != null) {
            Map imageMap = (Map)tagMap.get("sponsorImage");
            videoController.applySponsorImage(imageMap);
        }

        boolean loadedAny = false;
        boolean canShowScore = false;

        // Size of 88×50 density-independent pixels converted to pixels and truncated; at density
        // 2.0 this is 176×100. It is passed to the single-video callback and to the live clicker
        // monitor.
        float density = getResources().getDisplayMetrics().density;
        VideoSize size = new VideoSize((int)(88.0f * density), (int)(density * 50.0f));

        // The value is cast to boolean, so when present it must be a Boolean.
        if (params.containsKey("canShowScore")) {
            canShowScore = (boolean) params.get("canShowScore");
        }



      // Modes are tried in order: playlist, single video URL (only when the moment ID or clip ID
      // is missing or empty), live URL, ad, reel, otherwise finish. When both IDs are non-empty,
      // the moment is loaded instead.
      if (playlist != null) {
            // Plays the preroll first; PlaybackAction carries the postroll to continue afterwards.
            // Here the score and loaded flags are set only when canShowScore is true.
            videoController.playUrlWithCallback(prerollVideo, new PlaybackAction(this, postrollVideo, 0));
            if (canShowScore) {
                sportScoreSupported = isSportScoreSupported();
                videoController.viewBinding.scoreButton.setVisibility(sportScoreSupported ? View.VISIBLE : View.GONE);
                loadedAny = true;
                hasMedia = true;
                hasPlayback = true;
            }
        } else if (momentId == null || clipId == null || momentId.isEmpty() || clipId.isEmpty()) {
            if (videoUrl != null && !videoUrl.isEmpty()) {
              videoController.playUrlWithCallback(prerollVideo, new MultiCallback(this, 17, size, postrollVideo));
                sportScoreSupported = isSportScoreSupported();
                videoController.viewBinding.scoreButton.setVisibility(sportScoreSupported ? View.VISIBLE : View.GONE);
                loadedAny = true;
                hasMedia = true;
                hasPlayback = true;
            } else if (liveUrl != null && !liveUrl.isEmpty()) {
                // Live mode: the clicker gets a size monitor that polls the player view and
                // becomes visible, the alternative liveURLs list is stored as pending items,
                // controller state is reset, the live URL plays, and the moment panels are hidden.
                isLive = true;
                ArrayList urls = (ArrayList)params.get("liveURLs");
                if (clickerButton != null) {
                    VideoSizeMonitor monitor = new VideoSizeMonitor(binding.playerView, size);
                    clickerButton.setTouchTracker(monitor);
                    ((ClipWindowView) clickerButton.getViews().clipView).setGenerator(monitor);
                    monitor.startPolling();
                    clickerButton.getRoot().setVisibility(View.VISIBLE);
                }
                videoController.playCallback = null;
                if (liveUrl == null) {
                    videoController.runPendingCallback();
                } else {
                    videoController.updateWhenReady = true;
                    videoController.hideDetails = false;
                    videoController.clickbaitData = null;
                    videoController.downloadUrl = null;
                    videoController.pendingItems = urls;
                    videoController.updateClickbaitVisibility();
                    videoController.updateDownloadButton();
                    videoController.updateSponsorButton();
                    videoController.updateClickMarkers();
                    videoController.updateControlsVisibility();
                    videoController.playVideoUrl(0, liveUrl);
                    videoController.viewBinding.momentInfoView.setVisibility(View.GONE);
                    videoController.viewBinding.momentActionsView.setVisibility(View.GONE);
                    videoController.viewBinding.momentNavigationView.setVisibility(View.GONE);
                    videoController.viewBinding.momentOptionsView.setVisibility(View.GONE);
                }
                sportScoreSupported = isSportScoreSupported();
                videoController.viewBinding.scoreButton.setVisibility(sportScoreSupported ? View.VISIBLE : View.GONE);
                loadedAny = true;
                hasMedia = true;
                hasPlayback = true;
            } else if (adData != null) {
                // Ad mode: with no videoURL the pending callback runs; otherwise the ad plays with
                // its data as clickbait data, and overlays are hidden after playback starts. No
                // loaded flags are set, so neither the bowling view nor the moments watch is used.
                videoController.playCallback = null;
                String url = (String)adData.get("videoURL");
                if (url == null) {
                    videoController.runPendingCallback();
                } else {
                    videoController.updateWhenReady = false;
                    videoController.hideDetails = false;
                    videoController.clickbaitData = adData;
                    videoController.viewBinding.momentInfoView.setVisibility(View.GONE);
                    videoController.viewBinding.momentActionsView.setVisibility(View.GONE);
                    videoController.viewBinding.momentNavigationView.setVisibility(View.GONE);
                    videoController.viewBinding.momentOptionsView.setVisibility(View.GONE);
                    videoController.updateClickbaitVisibility();
                    videoController.updateDownloadButton();
                    videoController.updateSponsorButton();
                    videoController.updateControlsVisibility();
                    videoController.updateClickMarkers();
                    videoController.playVideoUrl(0, url);
                    videoController.setOverlaysVisible(false);
                }
            } else if (reel != null) {
                // Reel mode: resets controller state, hides the moment panels and fills the header
                // with the reel name and, when creationDate exists, a "date • time" line in the
                // device formats.
                videoController.updateWhenReady = false;
                videoController.hideDetails = false;
                videoController.clickbaitData = null;
                videoController.downloadUrl = null;
                videoController.currentReel = null;
                videoController.currentItem = null;
                videoController.viewBinding.momentInfoView.setVisibility(View.GONE);
                videoController.viewBinding.momentActionsView.setVisibility(View.GONE);
                videoController.viewBinding.momentNavigationView.setVisibility(View.GONE);
                videoController.viewBinding.momentOptionsView.setVisibility(View.GONE);
                videoController.updateClickbaitVisibility();
                videoController.updateDownloadButton();
                videoController.updateSponsorButton();
                videoController.updateClickMarkers();
                videoController.updateControlsVisibility();
                videoController.viewBinding.eventName.setText((String)reel.inner.getField("name"));
                String dateStr = "";
                Number creationDate = (Number)reel.inner.getField("creationDate");
                if (creationDate != null) {
                    Date date = new Date(creationDate.longValue());
                    java.text.DateFormat dateFormat = DateFormat.getDateFormat(videoController.getContext());
                    java.text.DateFormat timeFormat = DateFormat.getTimeFormat(videoController.getContext());
                    dateStr = dateFormat.format(date) + " \u2022 " + timeFormat.format(date);
                }
                videoController.viewBinding.eventDesc.setText(dateStr);

                // A reel with its own URL plays it directly; otherwise each playlist entry gives
                // its videoURL or, failing that, its downloadURL, and entries with neither are
                // dropped.
                String url = reel.getVideoUrl();
                if (url != null) {
                    videoController.playVideoUrl(0, url);
                } else {
                    Iterable rawClips = (Iterable) CollectionUtils2.asIterable(reel.getPlaylist());
                    Collection result = new ArrayList<>();
                    Iterator clip = rawClips.iterator();
                    while (clip.hasNext()) {
                        Map clipEntry = (Map) clip.next();
                        Object videoUrlObj = clipEntry.get("videoURL");
                        String clipUrl = videoUrlObj instanceof String ? (String) videoUrlObj : null;
                        if (clipUrl == null) {
                            Object downloadUrlObj = clipEntry.get("downloadURL");
                            clipUrl = downloadUrlObj instanceof String ? (String) downloadUrlObj : null;
                        }
                        if (clipUrl != null) {
                            result.add(clipUrl);
                        }
                    }
                    ArrayList<String> urls = new ArrayList<>(result);
                    videoController.setMediaList(0, urls);
                }
            } else {
                finish();
            }
        } else {
            // Moment mode: stores the clip ID and observes the moment; MultiCallback receives the
            // preroll and postroll URLs. No loaded flags are set here.
            this.clipId = clipId;
            momentLoader = (CachedMoment) database.getNodeRef("Moments/" + momentId);
            momentLoader.observe(new MultiCallback(
                    this,
                    16,
                    prerollVideo,
                    postrollVideo
            ));
        }

        String sport = (String)params.get("sport");
        // The bowling score view appears only for the "bowling" sport in a mode that set
        // loadedAny; it starts fully transparent.
        boolean scoreSupported = sport != null && sport.equals("bowling");
        if (loadedAny && scoreSupported) {
            binding.bowlingScoreView.setVisibility(View.VISIBLE);
            binding.bowlingScoreView.setEvent(event);
            binding.bowlingScoreView.setAlpha(0);
        }

        // Registered with the cast session manager in onResume and removed in onPause.
        castListener = new CastSessionListener(this);

        binding.scoreView.setOnTouchListener(new ViewTouchListener(this, 4));
        // Comments start transparent; the Compose content is set only when event, moment and clip
        // IDs are all present.
        binding.commentContainer.setAlpha(0.f);

        if (eventId != null && momentId != null && clipId != null) {
            EventCommentsViewModel viewModel = new EventCommentsViewModel(eventId, momentId, clipId);
            viewModel.analytics = Analytics.getInstance(this);
            ComposeView composeView = binding.commentContainer;
            composeView.setContent(ComposeUtils.composableLambda(960743349, new ContentLambda(1, viewModel), true));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (event != null) {
            event.unwatch();
        }

        synchronized (this) {
            if (event != null) {
                event.inner.remove2("moments");
            }
            momentsListener = null;
            momentsCache = null;
        }

        if (pollingTask != null) {
            Timer timer = pollingTask.timer;
            if (timer != null) {
                timer.cancel();
                pollingTask.timer = null;
            }
        }

        SessionManager sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        sessionManager.removeSessionManagerListener(castListener, CastSession.class);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (downloadTask != null) {
                downloadTask.onPermissionResult(requestCode, grantResults);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        SessionManager sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        sessionManager.addSessionManagerListener(castListener, CastSession.class);
    }

    /**
     * Builds player analytics metadata for a clip. event must be non-null and url must be
     * non-null. With no company key the provider becomes "User: " plus the creator ID. For
     * example, mediaFile true and vid "abc" give vid "mediaFile:abc" and a title "<event name>
     * (mediaFile:abc)".
     */
    public final CameraOptionsCallback buildMediaMetadata(String url, String vid, boolean mediaFile) {
        Metadata pnmData = new Metadata();
        pnmData.put("pnm", "ExoPlayer");

        PlayableEvent eventRef = event;
        String companyKey = eventRef.getCompanyKey();
        String creatorId = (String) eventRef.inner.getField("creatorID");
        String ypyid = companyKey != null ? "Company: " + companyKey : MapBuilder.concat("User: ", creatorId);
        String eventKey = eventRef.getKey();
        String eventName = (String) eventRef.inner.getField("name");
        String videoId = MapBuilder.concat(
                mediaFile ? "mediaFile" : "recordingSession",
                ":",
                vid
        );

        if (ypyid != null) pnmData.put("ypyid", ypyid);

        AuthListener vidData = new AuthListener();
        if (videoId != null) {
            vidData.put("vid", videoId);
        }
        String title = eventName + " (" + videoId + ")";
        if (title != null) {
            vidData.put("vtt", title);
        }
        String streamUrl = "Event: " + eventKey;
        if (streamUrl != null) {
            vidData.put("vsr", streamUrl);
        }
        if (ypyid != null) {
            vidData.put("vpd", ypyid);
        }
        vidData.put("vsmty", isLive ? "live" : "on-demand");
        // A URL containing "b-cdn" is reported as BunnyCDN; any other URL as Cloudfront.
        vidData.put("vdn", url.contains("b-cdn") ? "BunnyCDN" : "Cloudfront");

        // Each map is stored in its field and also attached to the callback.
        CameraOptionsCallback metadata = new CameraOptionsCallback();
        metadata.pnmData = pnmData;
        metadata.attachData(pnmData);
        metadata.vidData = vidData;
        metadata.attachData(vidData);
        return metadata;
    }

    public final void showClickerAfterDelay() {
        // Schedules the clicker only when isPlaybackRestricted is true and userOverride is false.
        // A false isPlaybackRestricted result sets the flag to true and returns; a null
        // userOverride fetches access control and returns. There is no effect without an event.
        PlayableEvent snap = event;
        if (snap == null) {
            return;
        }

        Map sportConfig = tracker.configRoot;

        Boolean isRestricted = false;
        if (snap.isPlaybackRestricted(sportConfig)) {
            isRestricted = snap.userOverride;
        } else {
            isRestricted = true;
        }

        if (isRestricted == null) {
            snap.fetchAccessControl(appState, new ActionCallback(20, this, sportConfig));
            return;
        }

        if (isRestricted) {
            return;
        }

        // The preview time is in seconds: 30 posts the runnable after 30000 ms. A null or zero
        // value schedules nothing. The no-argument Handler uses the calling thread's Looper.
        Long delay = snap.getFreePreviewTime(sportConfig);
        if (delay != null && delay != 0L) {
            new Handler().postDelayed(
                    new ActionRunnable(this, 7),
                    delay * 1000
            );
        }
    }

    /**
     * Looks up configRoot.sport[sport].sportSpecificScoreSupported. A sport entry without the flag
     * counts as supported; no sport parameter, config or sport entry gives false.
     */
    public final Boolean isSportScoreSupported() {
        String sport = (String)params.get("sport");
        if (sport != null && tracker.configRoot != null) {
            Map config = (Map)tracker.configRoot.get("sport");
            if (config != null) {
                Map sportConfig = (Map) config.get(sport);
                if (sportConfig != null) {
                    Boolean support = (Boolean) sportConfig.get("sportSpecificScoreSupported");
                    return support == null ? true : support;
                }
            }
        }
        return false;
    }

    /**
     * Posts a click at playback time time, with optional start and end, all in milliseconds. For a
     * live item they become absolute times; for a replay they are sent relative to the selected
     * media file. SeekAction carries the time for the response handlers.
     */
    public final void recordClick(Long start, long time, Long end) {
        Player player = videoController.player;
        SeekAction callback = new SeekAction(this, time);

        if (player.isCurrentMediaItemLive()) {
            Timeline timeline = player.getCurrentTimeline();

            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            long windowStartTimeMs = window.windowStartTimeMs;

            // Adds the live window's start to each time: a window start of 1,000,000 and a time of
            // 5,000 give 1,005,000. When the window start is unknown, only an error is logged: no
            // wait view, request or callback.
            if (windowStartTimeMs != C.TIME_UNSET) {
                long absoluteTime = time + windowStartTimeMs;
                Long absoluteStart = start != null ? start + windowStartTimeMs : null;
                Long absoluteEnd = end != null ? end + windowStartTimeMs : null;

                showWaitView();
                if (event != null) {
                    JSONObject issued = new JSONObject();
                    try {
                        issued.putOpt("timeStamp", absoluteTime);
                        issued.putOpt("source", "live-stream");
                        // The start and end times are sent only as a pair.
                        if (absoluteStart != null && absoluteEnd != null) {
                            issued.putOpt("startTime", absoluteStart);
                            issued.putOpt("endTime", absoluteEnd);
                        }
                    } catch (JSONException e) {
                        // JSONException is checked, so it is rethrown inside an unchecked
                        // exception.
                        throw new kotlin.NoWhenBranchMatchedException(e);
                    }
                    String eventKey = "events/" + event.getKey() + "/clicks";
                    appState.request(
                            1,
                            eventKey,
                            issued,
                            new ClickResponseHandler(this, callback, 0),
                            new ClickResponseHandler(this, callback, 1)
                    );
                } else {
                    Log.e("VideoPlayer", "Click on live stream with invalid parameters");
                    callback.invoke();
                }
            } else {
                Log.e("VideoPlayer", "Can't figure out absolute time!");
            }
        } else {
            String selectedKey = null;

            VideoController controller = videoController;
            ClipSource clips = controller.currentSource;
            if (clips != null) {
                // Only a selected MediaFileClip yields a key; selectedIndex must be a valid index
                // into the current clips. Without a key nothing is shown or sent and the callback
                // is not invoked.
                RecordingSource clipI = (RecordingSource) clips.getClips().get(controller.selectedIndex);
                selectedKey = clipI instanceof MediaFileClip ? ((MediaFileClip)clipI).file.getKey() : null;
            }

            if (selectedKey != null) {
                showWaitView();
                if (event != null) {
                    JSONObject issued = new JSONObject();
                    try {
                        issued.putOpt("mediaFileKey", selectedKey);
                        issued.putOpt("relativeTimeStamp", time);
                        if (start != null && end != null) {
                            issued.putOpt("relativeStart", start);
                            issued.putOpt("relativeEnd", end);
                        }
                    } catch (JSONException e) {
                        throw new kotlin.NoWhenBranchMatchedException(e);
                    }
                    String eventKey = "events/" + event.getKey() + "/replayClicks";
                    appState.request(
                            1,
                            eventKey,
                            issued,
                            new ClickResponseHandler(this, callback, 2),
                            new ClickResponseHandler(this, callback, 3)
                    );
                } else {
                    Log.e("VideoPlayer", "Click on replay with invalid parameters");
                    callback.invoke();
                }
            }
        }
    }

    public final void updateScoreAt(Date thatTime, boolean isLive) {
        // For live playback the bowling view is filtered only when thatTime lies 0 to under 30 s
        // in the past: 12 s ago filters, while 45 s ago or a future time does not. The entry list
        // is then scanned from the end for the first timestamp strictly before thatTime.
        synchronized (scoreLock) {
            if (isLive) {
                long thisTime = new Date().getTime();
                long deltaMs = thisTime - thatTime.getTime();
                if ((deltaMs < (30 * 1000)) && deltaMs >= 0){
                    binding.bowlingScoreView.filterByTime(thatTime);
                }
            } else {
                binding.bowlingScoreView.filterByTime(thatTime);
            }

            ArrayList<Score> entries = scoreEntries;
            ListIterator iterator = (ListIterator) entries.listIterator(entries.size());
            while (iterator.hasPrevious()) {
                Score entry = (Score) iterator.previous();
                // Entries without a timestamp are skipped; the view refreshes only when the found
                // entry's timestamp differs from the current one, which avoids redrawing on every
                // tick.
                if (entry.timestamp != null && entry.timestamp.compareTo(thatTime) < 0) {
                    Score current = currentScore;
                    if (current == null || entry.timestamp.compareTo(current.timestamp) != 0) {
                        currentScore = entry;
                        refreshScoreView();
                    }
                    return;
                }
            }
            // No earlier entry, or an empty list, resets to an empty score.
            currentScore = new Score();
            refreshScoreView();
        }
    }

    /**
     * scoreShown makes the score view eligible to show; scoreAnimated makes the automatic reveal
     * below happen once per activity.
     */
    public boolean scoreShown = false;
    public boolean scoreAnimated = false;
    /**
     * Hides the view when there is no score, no sport support or no event. It is visible only
     * while the controller's controls are hidden and scoreShown is true; a hidden state only sets
     * alpha to zero and does not change visibility to GONE.
     */
    public final void refreshScoreView() {
        Score currentScore = this.currentScore;
        if (currentScore == null || !sportScoreSupported || event == null) {
            binding.scoreView.setVisibility(View.GONE);
            return;
        }

        VideoController controller = videoController;
        boolean visible = (controller == null || !controller.controlsVisible) && scoreShown;
        if (visible) {
            binding.scoreView.setVisibility(View.VISIBLE);
        }
        ScoreEnhancedView scoreView = binding.scoreView;
        scoreView.setAlpha(visible ? 1.f : 0.f);

        scoreView = binding.scoreView;
        Map scoreData = currentScore.data;
        scoreView.setScore(scoreData);

        // The first non-empty score turns the view on, sets the controller's isLoadingReel flag,
        // switches the score button to its selected icon and, when controls are hidden, fades the
        // view in over 300 ms; clearing the listener drops any earlier one on that animator.
        if (!scoreData.isEmpty() && !scoreAnimated) {
            scoreAnimated = true;
            scoreShown = true;

            videoController.isLoadingReel = true;
            videoController.viewBinding.scoreButton.setImageResource(R.drawable.icon_score_select_on);

            controller = videoController;
            if (controller == null || !controller.controlsVisible) {
                scoreView = binding.scoreView;
                scoreView.setVisibility(View.VISIBLE);
                ViewPropertyAnimator va = scoreView.animate();
                va.alpha(1.0f);
                va.setDuration(300);
                va.setListener(null);
            }
        }
    }

    /**
     * Inserts a server score record when an event exists and scores are supported; a null map
     * instead clears all entries and shows an empty score. Every stored timestamp and the new one
     * must be non-null, since they are compared directly.
     */
    public final void addScoreEntry(Map entryData) {
        if (event != null && sportScoreSupported) {
            synchronized (scoreLock) {
                if (entryData != null) {
                    Score thisEntry = new Score(entryData);
                    ArrayList<Score> entries = scoreEntries;

                    Score entry;
                    Date entryTimestamp;
                    Date thisTime;

                    Iterator iterator2 = entries.iterator();
                    while (iterator2.hasNext()) {
                        entry = (Score) iterator2.next();
                        entryTimestamp = entry.timestamp;

                        thisTime = thisEntry.timestamp;

                        Integer res = entryTimestamp.compareTo(thisTime);
                        // An entry whose timestamp equals a stored one is a duplicate and is
                        // dropped, so each time appears at most once.
                        if (res == 0) {
                            return;
                        }
                    }

                    entries = scoreEntries;
                    entries.add(thisEntry);
                    // updateScoreAt takes the first match found from the end as the latest earlier
                    // entry, so Score's natural order must rise with timestamp.
                    Collections.sort(scoreEntries);

                    Object scoreValue = entryData.get("scoreValue");
                    Map scoreValueMap = scoreValue instanceof Map ? (Map) scoreValue : null;
                    // A scoreValue map on a new entry is also added to the bowling view as a
                    // frame.
                    if (scoreValueMap != null) {
                        binding.bowlingScoreView.addFrame(scoreValueMap);
                    }
                } else {
                    scoreEntries.clear();

                    currentScore = new Score();
                    refreshScoreView();
                }
            }
        }
    }

}
