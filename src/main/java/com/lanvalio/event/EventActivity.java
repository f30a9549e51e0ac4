/*
 * Shows one event. onCreate builds the whole view tree in code: the feed list, a header laid over
 * it, a cover view, a hidden placeholder and a bottom capture button. It then watches the Events
 * node named by streamKey. Once the node loads, openEvent checks PIN access, starts watching the
 * event's moments and media files, and builds the header fragment and the feed. Loading or
 * dropping a moment or media file sets momentsDirty or mediaDirty, and a one-second timer rebuilds
 * the feed on the UI thread through refreshUi only when one of them is set. The methods that
 * change those maps are synchronized on the activity, because the timer thread reaches them too.
 */
package com.lanvalio.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.CachedMoment;
import app.billing.DatabaseAuth;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.billing.ValueListener;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.AppConfig;
import app.core.BooleanCallback;
import app.core.EventActivity2;
import app.core.LabeledItem;
import app.core.VideoDownloadTask;
import app.event.ui.ButtonEditFragment;
import app.event.ui.CellTagType;
import app.event.ui.EventActionHandler;
import app.event.ui.EventActivityBooleanListener;
import app.event.ui.EventActivityClickListener;
import app.event.ui.EventActivityLongClickListener;
import app.event.ui.EventActivityTask;
import app.event.ui.EventClosedFragment;
import app.event.ui.EventHeaderFragment;
import app.event.ui.EventOpenFragment;
import app.event.ui.FeedController;
import app.event.ui.FeedItem;
import app.event.ui.FeedItemType;
import app.event.ui.EventMenuClickListener;
import app.event.ui.FilterItemAdapter;
import app.event.ui.PinCodeDialog;
import app.event.ui.UploadJob;
import com.lanvalio.video.VideoPlayerActivity;
import geo.GeoZoneFactory;

/**
 * The event screen: a header fragment (open or closed event), the feed list built by
 * FeedController and the click button that marks highlights while the event is live.
 */
public class EventActivity extends EventActivity2 implements listeners.DrawDelegate {
    public static final int DEFAULT_VALUE2 = 0;
    public static int initMarker = 0;

    public PlayableEvent event;
    public String eventId;
    public String eventKey;
    public Map brandingMap;
    public AppConfig config;
    public AppConfig sportThumbnails;
    public ApiClient2 api;
    public DatabaseAuth authManager;
    public GeoZoneFactory geoZoneFactory;
    public ViewHolder viewHolder;
    public Button clickButton;
    public View noCamView;
    public LinearLayout headerHolder;
    // The event's name, over the header that the event's state picks
    public TextView nameView;
    public String headerTag = "eventHeader";
    public int headerHeight;
    public ListView itemsList;
    public FeedController itemsAdapter;
    public FeedController clipAdapter;
    public boolean clipsChanged = false;
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Moments by key. This includes the "click<n>" placeholders that recordClick adds before the
     * server answers. Guarded by the activity's lock.
     */
    public final HashMap<String, CachedMoment> momentsById = new HashMap<>();
    public final HashMap<String, String> mediaCache = new HashMap<>();
    public final HashMap<String, Moment> mediaFiles = new HashMap<>();
    /**
     * Timeout tasks, keyed by the placeholder click they belong to.
     */
    public final HashMap<String, java.util.TimerTask> clipTimers = new HashMap<>();
    /**
     * The filtered moments in the order refreshUi shows them, latest end time first. buildPlaylist
     * reads this list.
     */
    public final ArrayList<CachedMoment> sortedMoments = new ArrayList<>();
    public CachedMoment currentClipMoment;
    /**
     * Either flag asks the next timer tick to rebuild the feed, and refreshUi clears both.
     */
    public boolean momentsDirty = false;
    public boolean mediaDirty = false;
    public boolean needsReload = false;
    public CellTagType filterMode = CellTagType.None;
    public Map playerInfo;
    public List players;
    public String currentHighlightId;
    public String currentEventRecordId;
    public String liveSessionId;
    // The event's highlights video as the highlights request (BitrateTask) reports it: url, hero
    // video, availability; the highlight row and the closed header play it
    public final UploadJob highlightsState = new UploadJob();
    /**
     * The same object as highlightsState under a second name; getEventRecord returns it.
     */
    public final UploadJob recorderInfo = this.highlightsState;
    public Boolean cachedAdminFlag;
    /**
     * When this is set, openEvent copies it into cachedAdminFlag.
     */
    public Boolean adminOverride;
    public VideoDownloadTask permissionHelper;
    public VideoDownloadTask currentDownload;
    /**
     * Numbers the placeholder keys click0, click1 and so on for the life of this screen.
     */
    public int sequenceCounter = 0;
    public ButtonEditFragment cameraSession;
    public boolean previewSuppressed = false;
    // Set until the first enter transition has run (EventTransitionListener)
    public boolean firstTransitionPending = true;
    public boolean locationResultReceived = false;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs BitrateTask every second and the click timeouts. It is cancelled in onDestroy, and a
     * cancelled Timer accepts no more tasks.
     */
    public final Timer refreshTimer = new Timer();
    public app.event.ui.EventCallbacks momentsListener;
    /**
     * PINs that were accepted, by event key. An entry lets openEvent skip the server check.
     */
    public final HashMap<String, Long> pinCodes = new HashMap<>();
    // The signed-in user's data (per-event settings under "events.<id>"), read by the feed
    public Map settingsStore = new HashMap();
    // Run when the video player (request 100) returns, e.g. to reload the clips it may have changed
    public Runnable playerReturnAction;
    // Flic button presses mark highlights while this screen is open
    public final app.event.ui.PlayerStateListener buttonListener = new app.event.ui.PlayerStateListener(this, 0);

    /** The views every part of the screen reaches through the activity. */
    public static final class ViewHolder {
        public final FrameLayout root;
        // The feed, and a cover over it that cross-fades with it around the enter transition
        public View contentView;
        public View overlayView;

        public ViewHolder(FrameLayout root) {
            this.root = root;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Several fields are aliases for objects the base class set up, so the old and new names
        // reach the same object.
        this.eventKey = this.streamKey;
        this.eventId = this.streamKey;
        this.config = this.tracker;
        this.sportThumbnails = this.tracker;
        this.api = this.appState;
        this.authManager = this.session;
        this.geoZoneFactory = new GeoZoneFactory(this.clock);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // branding comes from params, not from the extras, but it is read only when the intent
            // has extras.
            this.brandingMap = (Map) this.params.get("branding");
            this.currentHighlightId = extras.getString("highlightKey");
        }
        Map user = AppState.getLoginManager().getCachedUser();
        if (user != null) {
            // Without a cached user, the empty map stays.
            this.settingsStore = user;
        }

        FrameLayout root = new FrameLayout(this);
        this.viewHolder = new ViewHolder(root);
        this.itemsList = new ListView(this);
        this.itemsAdapter = new FeedController(this, this, this.items);
        this.clipAdapter = this.itemsAdapter;
        this.itemsList.setAdapter(this.itemsAdapter);
        root.addView(this.itemsList);
        this.viewHolder.contentView = this.itemsList;
        this.viewHolder.overlayView = new View(this);
        this.viewHolder.overlayView.setAlpha(0f);
        // -1 is MATCH_PARENT on both axes, so the cover spans the whole list.
        root.addView(this.viewHolder.overlayView, new FrameLayout.LayoutParams(-1, -1));
        // A listener is added only when the window has a shared-element enter transition.
        if (getWindow().getSharedElementEnterTransition() != null) {
            getWindow().getSharedElementEnterTransition().addListener(new app.event.ui.EventTransitionListener(this));
        }
        this.headerHolder = new LinearLayout(this);
        this.headerHolder.setOrientation(LinearLayout.VERTICAL);
        // updateHeaderLayout's fragment transaction replaces into top_frame, so the header
        // fragment's view lands in this layout, above the name row.
        this.headerHolder.setId(R.id.top_frame);
        this.nameView = new TextView(this);
        this.nameView.setId(R.id.event_name);
        this.nameView.setTextSize(20);
        // The name's row holds the screen's more button, so both move up with the header
        LinearLayout nameRow = new LinearLayout(this);
        nameRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the name all the room the more button leaves.
        nameRow.addView(this.nameView, new LinearLayout.LayoutParams(0, -2, 1f));
        this.headerHolder.addView(nameRow);
        // opaque, as the list's rows may pass under it
        this.headerHolder.setBackgroundColor(android.graphics.Color.WHITE);
        // Added after the list, so it is drawn over the list. Its height is WRAP_CONTENT (-2).
        root.addView(this.headerHolder, new FrameLayout.LayoutParams(-1, -2));
        // The list's rows start below the header, which moves up with them (EventClipScrollListener)
        this.itemsList.setClipToPadding(false);
        this.itemsList.setOnScrollListener(new app.event.ui.EventClipScrollListener(this));
        // Whenever the header's height changes, the list's top padding follows it, so the first
        // row starts just below the header. Because clipToPadding is off, rows can still scroll up
        // under the header.
        this.headerHolder.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> {
            if (this.headerHeight != bottom - top) {
                this.headerHeight = bottom - top;
                this.itemsList.setPadding(0, this.headerHeight, 0, 0);
            }
        });
        this.noCamView = new View(this);
        // Hidden until updateCameraPlaceholder shows it.
        this.noCamView.setVisibility(View.GONE);
        root.addView(this.noCamView);
        this.clickButton = new Button(this);
        this.clickButton.setId(R.id.click_button);
        this.clickButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.highlight, 0, 0, 0);
        this.clickButton.setText(R.string.capture);
        this.clickButton.setOnClickListener(new EventActivityClickListener(this, 0));
        this.clickButton.setOnLongClickListener(new EventActivityLongClickListener(this));
        this.clickButton.setOnTouchListener(new app.event.ui.ViewTouchListener(this, 0));
        // -2 is WRAP_CONTENT; the button sits at the bottom centre, over the list.
        root.addView(this.clickButton, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        Button moreButton = new Button(this);
        moreButton.setId(R.id.more_button);
        moreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_more_black, 0, 0, 0);
        moreButton.setText(R.string.more);
        moreButton.setOnClickListener(v -> showEventMenu());
        nameRow.addView(moreButton);
        setContentView(root);
        // Removed again in onDestroy, so the manager does not keep calling a closed screen.
        this.buttonManager.listeners.add(this.buttonListener);
        // While the screen follows the Flic buttons, the app keeps running behind a notification
        androidx.core.content.ContextCompat.startForegroundService(this, new Intent(this, KeepRunningService.class));

        // Without a stream key, nothing is loaded and no wait view is shown.
        if (this.streamKey != null) {
            showWaitView();
            this.event = (PlayableEvent) this.database.getNodeRef("Events/" + this.streamKey);
            this.event.watch(new EventActionHandler(this, 1));
            // At once and each second the feed is rebuilt when it changed and the highlights asked for when due.
            this.refreshTimer.schedule(new app.ui2.BitrateTask(this, 4), 0L, 1000L);
        }
    }

    @Override
    public PlayableEvent getSession() {
        return this.event;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the recorder: the feed of an opened event is rebuilt with the recordings it left on the device
        this.mediaDirty = this.momentsListener != null;
    }

    /** Called once the event node has loaded: builds the header and the feed. */
    public final void openEvent() {
        // A PIN-protected event opens once the server lets this user see it (a code it accepted
        // before, an admin: MultiCallback 11), unless the user created it or its code was
        // accepted here; a refusal asks for the code (ActionCallback)
        if (this.event.isPinProtected() && !this.pinCodes.containsKey(this.eventKey)
                && !this.event.isCreatedBy(this.authManager.getIdToken())) {
            // Stops here with the wait view still up. The callbacks decide what follows, for
            // example updatePinCode, which stores an accepted code and calls openEvent again.
            this.api.get("events/" + this.eventKey, new app.dispatch.MultiCallback(this, 11, null, this.event.getField("pinCode")),
                    new app.comments.ActionCallback(0, this, null));
            return;
        }
        hideWaitView();
        // The event's moments and media files are watched from its first load on.
        if (this.momentsListener == null) {
            // momentsListener also marks that watching has started, so later calls do not add the
            // watches twice. onResume reads it too.
            this.momentsListener = new app.event.ui.EventCallbacks(this, 1);
            this.event.watchKey("moments", this.momentsListener);
            this.event.watchKey("mediaFiles", new app.event.ui.EventCallbacks(this, 0));
            // whether the user may upload the device's recordings to the event (the records' upload button)
            AppState.getServer().query("query authForEvent($bearer: String!, $eventKey: String!) { eventUserSpecificInfo(bearer: $bearer, eventKey: $eventKey) { authorizedActions { uploadMediaFile } } }",
                    new org.json.JSONObject(java.util.Collections.singletonMap("eventKey", this.eventKey)),
                    response -> new app.event.ui.ActivityBooleanUpdater(this).invoke(Boolean.TRUE.equals(app.bowling.scoreboard.JsonUtils.valueAtPath(
                            "data.eventUserSpecificInfo.authorizedActions.uploadMediaFile", (org.json.JSONObject) response))), null);
        }
        // Keeps the previous value when no override is set.
        this.cachedAdminFlag = this.adminOverride != null ? this.adminOverride : this.cachedAdminFlag;
        // The header, the button and the feed are refreshed on every call, not only the first.
        updateHeaderLayout();
        updateCaptureButton();
        refreshUi();
    }

    public final void updateHeaderLayout() {
        if (this.event == null) {
            return;
        }
        this.nameView.setText((String) this.event.getField("name"));
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentByTag(this.headerTag);
        boolean closed = isEventClosed();
        // The existing fragment is reused and rebound when it already matches the closed or open
        // state. Only a change of state replaces it.
        if (current != null && (closed == (current instanceof EventClosedFragment))) {
            ((EventHeaderFragment) current).bindEvent(this.event);
            return;
        }
        // A new fragment gets the event through its field before the transaction.
        EventHeaderFragment header = closed ? new EventClosedFragment() : new EventOpenFragment();
        header.event = this.event;
        // commitAllowingStateLoss lets an update that arrives after the state was saved still swap
        // the header instead of throwing.
        manager.beginTransaction().replace(R.id.top_frame, header, this.headerTag).commitAllowingStateLoss();
    }

    /** Timer tick (BitrateTask): rebuilds the feed on the UI thread when moments or media changed. */
    public final void refreshPlayback() {
        // Runs on the timer thread, so the rebuild itself is handed to the UI thread through
        // EventActivityTask mode 6.
        if (this.momentsDirty || this.mediaDirty) {
            this.clipsChanged = true;
            runOnUiThread(new EventActivityTask(this, 6));
        }
    }

    /** Reloads every loaded moment from the store. */
    public final synchronized void reloadClips() {
        // The keys are copied first, because both calls change momentsById during the loop.
        // Unloading comes first so that loadMoment's containsKey check does not skip the key.
        ArrayList<String> keys = new ArrayList<>(this.momentsById.keySet());
        for (String key : keys) {
            unloadMoment(key);
            loadMoment(key);
        }
    }

    public final void updateHeader() {
        updateHeaderLayout();
    }

    public final void updateEmptyState() {
        updateCameraPlaceholder();
    }

    public final boolean isEventClosed() {
        // Only a Boolean true counts; a missing or non-boolean "closed" means the event is open.
        Object closed = this.event != null ? this.event.inner.getField("closed") : null;
        return Boolean.TRUE.equals(closed);
    }

    public final boolean isLive() {
        // Live means loaded, not closed, and with at least one active recording session. The
        // capture button and the placeholder both follow this.
        return this.event != null && !isEventClosed() && !this.event.getActiveRecordingSessions().isEmpty();
    }

    public final boolean isClickEnabled() {
        return isLive();
    }

    public final void updateCaptureButton() {
        this.clickButton.setVisibility(isLive() ? View.VISIBLE : View.GONE);
        this.clickButton.setEnabled(isClickEnabled());
        updateCameraPlaceholder();
    }

    public final void updateCameraPlaceholder() {
        // The placeholder shows only for an open event with no active session.
        this.noCamView.setVisibility(isLive() || isEventClosed() ? View.GONE : View.VISIBLE);
    }

    public final void updatePreview() {
        this.itemsAdapter.notifyDataSetChanged();
    }

    /** Keeps the click button's anchor (the button edit fragment) over the button. */
    public final void alignAnchorToButton() {
        if (this.cameraSession == null || this.cameraSession.getView() == null) {
            return;
        }
        // Screen coordinates, written into the fragment's position.
        int[] location = new int[2];
        this.clickButton.getLocationOnScreen(location);
        this.cameraSession.position.set(location[0], location[1]);
    }

    /** Rebuilds the feed rows from the loaded moments. */
    public final synchronized void refreshUi() {
        this.sortedMoments.clear();
        for (CachedMoment moment : this.momentsById.values()) {
            // The enum name of filterMode is the tag a moment must carry; None keeps every moment.
            if (this.filterMode == CellTagType.None || moment.hasTag(this.filterMode.name())) {
                this.sortedMoments.add(moment);
            }
        }
        // Latest end time first: end times 300, 100 and 200 sort as 300, 200, 100.
        Collections.sort(this.sortedMoments, (a, b) -> Long.compare(b.endTime, a.endTime));
        this.items.clear();
        // Fixed rows come first, in this order: the filter row always, then the highlight, live
        // and event-record rows when their data exists, then one row per moment.
        this.items.add(new FeedItem(FeedItemType.Filter));
        if (this.event != null) {
            // The highlight row shows when custom highlights exist or the highlights request
            // reported a URL.
            if (this.event.inner.getField("customHighlights") != null || !android.text.TextUtils.isEmpty(this.highlightsState.url)) {
                this.items.add(new FeedItem(FeedItemType.Highlight));
            }
            if (!this.event.getLiveRecordings().isEmpty()) {
                this.items.add(new FeedItem(FeedItemType.Live));
            }
            // The event-record row shows for the event's media files or for recordings this device
            // holds for the event.
            if (!this.mediaFiles.isEmpty() || !AppState.getRecordingsManager().recordingsForKey(this.eventKey).isEmpty()) {
                this.items.add(new FeedItem(FeedItemType.EventRecord));
            }
        }
        for (CachedMoment moment : this.sortedMoments) {
            FeedItem item = new FeedItem(FeedItemType.Moment);
            item.moment = moment;
            this.items.add(item);
        }
        // Clearing the flags here means any caller of refreshUi also takes care of a rebuild the
        // timer had pending.
        this.momentsDirty = false;
        this.mediaDirty = false;
        this.itemsAdapter.notifyDataSetChanged();
    }

    public final void refreshEventAccess() {
        this.event.userOverride = null;
        // userOverride is cleared so that checkLoggedIn decides again. The feed is rebuilt
        // whatever the result.
        checkLoggedIn(result -> refreshUi(), this.event);
    }

    public final void requireEvent(BooleanCallback callback, PlayableEvent playableEvent) {
        checkLoggedIn(callback, playableEvent);
    }

    public final synchronized void loadMoment(String key) {
        // A key already held, whether a moment or a click placeholder, is not watched again.
        // Unlike unloadMoment, this does not set momentsDirty.
        if (this.momentsById.containsKey(key)) {
            return;
        }
        CachedMoment moment = (CachedMoment) this.database.getNodeRef("Moments/" + key);
        this.momentsById.put(key, moment);
        moment.watch(new EventActionHandler(this, 0));
    }

    public final synchronized void unloadMoment(String key) {
        CachedMoment moment = this.momentsById.remove(key);
        if (moment != null) {
            moment.unwatch();
        }
        // A moment that was the current clip is forgotten when it leaves.
        if (moment != null && moment == this.currentClipMoment) {
            this.currentClipMoment = null;
        }
        // Set even when the key was not held, so the next tick rebuilds the feed.
        this.momentsDirty = true;
    }

    public final synchronized void loadMediaFile(String key) {
        if (this.mediaFiles.containsKey(key)) {
            return;
        }
        Moment mediaFile = this.database.getNodeRef("MediaFiles/" + key);
        this.mediaFiles.put(key, mediaFile);
        mediaFile.watch(new ValueListener(3, this, key));
    }

    public final synchronized void unloadMediaFile(String key) {
        Moment mediaFile = this.mediaFiles.remove(key);
        if (mediaFile != null) {
            mediaFile.unwatch();
        }
        // Set even when the key was not held, as in unloadMoment.
        this.mediaDirty = true;
    }

    /** Marks a highlight at the current time: on-screen button (fromButton false) or a Flic button. */
    public final void recordClick(boolean fromButton, boolean showFeedback) {
        // Clicks count only while the event is live.
        if (!isClickEnabled()) {
            return;
        }
        // Disabled until something enables it again, for example hideProgress, so a second tap
        // cannot send a second click at once.
        this.clickButton.setEnabled(false);
        if (showFeedback) {
            this.clickButton.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.click_down));
        }
        // A placeholder moment stands for the click until the server answers with its moment key.
        long now = this.clock.now();
        // The counter is incremented after use: the first click is "click0" and the next "click1".
        String pendingKey = "click" + this.sequenceCounter++;
        HashMap<String, Object> clickData = new HashMap<>();
        clickData.put("timeStamp", Long.valueOf(now));
        // The placeholder is built locally under "Clicks" and holds only the time stamp; it is not
        // read from Moments.
        CachedMoment pending = new CachedMoment(pendingKey, null, app.lifecycle.Database.createReference(pendingKey, clickData, now, "Clicks"));
        // Locked because the map is shared with the timer thread. Setting momentsDirty makes the
        // next tick show the placeholder row.
        synchronized (this) {
            this.momentsById.put(pendingKey, pending);
            this.momentsDirty = true;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("eventKey", this.eventKey);
        body.put("timeStamp", Long.valueOf(now));
        // fromButton true reports the source "flic", false reports "soft".
        body.put("source", fromButton ? "flic" : "soft");
        // Request kind 1 posts to the event's clicks. The response listener gets the click time,
        // the source and the placeholder.
        this.api.request(1, "events/" + this.eventKey + "/clicks", new org.json.JSONObject(body),
                new app.event.ui.ClickResponseListener(this, now, fromButton, pending, null),
                new app.event.ui.EventActivityCallback(this, 2));
        // A click the server never confirms is dropped after the timeout.
        app.event.ui.ActivityKeyTimerTask timeout = new app.event.ui.ActivityKeyTimerTask(this, pendingKey);
        this.clipTimers.put(pendingKey, timeout);
        // timeoutSeconds comes from the base class; for example, 30 schedules the timeout at 30000
        // ms.
        this.refreshTimer.schedule(timeout, this.timeoutSeconds * 1000L);
        // One second later, EventActivityTask mode 2 runs on the UI thread.
        this.viewHolder.root.postDelayed(new EventActivityTask(this, 2), 1000L);
    }

    public final String getFilterLabel(CellTagType type) {
        switch (type) {
            case MyMoments: return getString(R.string.my_moments);
            case MyFavorites: return getString(R.string.my_favorites);
            case Tagged: return getString(R.string.tagged);
            // None, no filter: all of the event's highlights
            default: return getString(R.string.highlights);
        }
    }

    public final void showFilterDialog() {
        ArrayList<LabeledItem> options = new ArrayList<>();
        // types and options share their indexes, so the dialog's which picks types[which].
        final CellTagType[] types = {CellTagType.None, CellTagType.MyMoments, CellTagType.MyFavorites, CellTagType.Tagged};
        for (CellTagType type : types) {
            options.add(new LabeledItem(getFilterLabel(type), type.name(), R.drawable.icon_share_orange));
        }
        // The title's "[name]" is replaced by the label of the current filter.
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.selected_filter).replace("[name]", getFilterLabel(this.filterMode)))
                .setAdapter(new FilterItemAdapter(this, this, options, options, 0), (dialog, which) -> {
                    this.filterMode = types[which];
                    // Changing the filter also clears the chosen player.
                    this.playerInfo = null;
                    refreshUi();
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /** The clips of the current feed as a playlist for "Play all". */
    public final HashMap buildPlaylist() {
        ArrayList<Map> clips = new ArrayList<>();
        for (CachedMoment moment : this.sortedMoments) {
            String url = (String) moment.getField("videoURL");
            // Moments without a videoURL are left out. The playlist keeps the feed's filter and
            // order.
            if (url != null) {
                HashMap<String, Object> clip = new HashMap<>();
                clip.put("key", moment.getKey());
                clip.put("url", url);
                clips.add(clip);
            }
        }
        HashMap<String, Object> playlist = new HashMap<>();
        playlist.put("clips", clips);
        playlist.put("eventKey", this.eventKey);
        return playlist;
    }

    public final void openActivity(Class activityClass, HashMap params, int requestCode) {
        startActivityForResultWithParams(activityClass, params, requestCode);
    }

    public final void openVideoPlayer(HashMap params) {
        // Request code 100 is the code onActivityResult checks before it runs playerReturnAction.
        openActivity(VideoPlayerActivity.class, params, 100);
    }

    /** Opens the player on one clip of a moment; onReturn runs when the player comes back. */
    public final void openVideoPlayer(Moment clip, CachedMoment moment, Runnable onReturn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eventID", this.eventKey);
        // Without a moment, the clip's own momentKey field is used.
        params.put("momentID", moment != null ? moment.getKey() : clip.getField("momentKey"));
        params.put("clipID", clip.getKey());
        params.put("videoURL", clip.getField("videoURL"));
        params.put("sport", this.event.getField("sport"));
        params.put("branding", this.brandingMap);
        // Only one pending action is kept, so opening the player again replaces it.
        this.playerReturnAction = onReturn;
        openVideoPlayer(params);
    }

    /** The highlight row's tap: plays the event's highlights, pictured by the event's or its sport's thumbnail. */
    public final void onHighlightsOpened() {
        this.previewSuppressed = true;
        this.itemsAdapter.notifyDataSetChanged();
        String url = this.highlightsState.url;
        String thumbnail = (String) this.event.inner.getField("thumbnailURL");
        // When the event has no thumbnail, the sport's thumbnail from the tracker config is used.
        if (thumbnail == null) {
            thumbnail = this.sportThumbnails.getThumbnailUrl((String) this.event.inner.getField("sport"));
        }
        playVideo(url, this.event, new cast.CastData(getString(R.string.highlights), url, thumbnail));
    }

    public final UploadJob getEventRecord() {
        return this.recorderInfo;
    }

    /**
     * Adding a camera opens the camera options for this event; an event with a camera PIN asks
     * for it first unless the user created the event.
     */
    public final void onAddCamera(ImageButton button) {
        button.setEnabled(false);
        // getOr defaults to -1L, so an event without cameraPinCode gets -1, and any value of 0 or
        // more means the event has a code.
        long pinCode = (Long) this.event.inner.getOr(-1L, "cameraPinCode");
        if (pinCode >= 0L && !this.event.isCreatedBy(this.authManager.getIdToken())) {
            PinCodeDialog dialog = new PinCodeDialog(this, getString(R.string.restricted_access), getString(R.string.enter_access_code));
            dialog.showDialog(new app.ui2.NoArgCallback(dialog, 1), new app.event.ui.PinCodeResultHandler(this, pinCode, dialog));
        } else {
            loadLiveStreamConfig();
        }
        // The button is enabled again right away; the dialog is shown, not waited on.
        button.setEnabled(true);
    }

    public final void checkPinAndOpen(PinCodeDialog dialog, long pin) {
        // The server checks the PIN: success stores it (MultiCallback 11), a refusal clears it and
        // resets the dialog (ActionCallback).
        dialog.setLoading(true);
        // The PIN is sent as a query parameter of the event request.
        this.api.get("events/" + this.eventKey + "?pinCode=" + pin,
                new app.dispatch.MultiCallback(this, 11, dialog, Long.valueOf(pin)),
                new app.comments.ActionCallback(0, this, dialog));
    }

    /** Opens the event's live view once access is granted (restricted events ask first). */
    public final void showEvent(PlayableEvent playableEvent) {
        requireEvent(granted -> {
            if (Boolean.TRUE.equals(granted)) {
                loadLiveStreamConfig();
            }
        }, playableEvent);
    }

    /** Stores (or with null clears) the PIN sent with this event's requests, then reloads it. */
    public final void updatePinCode(String key, Long pinCode) {
        // A null code forgets the key without reopening the event.
        if (pinCode == null) {
            this.pinCodes.remove(key);
            return;
        }
        this.pinCodes.put(key, pinCode);
        hideWaitView();
        // With the code stored, openEvent now passes its PIN check.
        openEvent();
    }

    public final void showPinDialog() {
        PinCodeDialog dialog = new PinCodeDialog(this, getString(R.string.restricted_access), getString(R.string.enter_access_code));
        dialog.showDialog(new app.ui2.NoArgCallback(dialog, 1), new app.ui2.DispatchFunction(1, this, dialog));
    }

    /**
     * The event's menu: invite, add to or remove from the user's events (the signed-in user's
     * "events"), its company and circles when it names them, and for who may edit it duplicate
     * and share as template. Its "upload_video" is not offered: nothing takes the picked video.
     */
    public final void showEventMenu() {
        if (this.event == null) {
            return;
        }
        Moment moment = this.event.inner;
        Map events = (Map) this.loginState.getCachedUser().get("events");
        // A key present in the cached user's events map means the event is already one of the
        // user's events.
        boolean member = events != null && events.containsKey(this.eventKey);
        ArrayList<LabeledItem> items = new ArrayList<>();
        items.add(new LabeledItem(getString(R.string.invite_friend), "invite", R.drawable.icon_share_orange));
        items.add(member ? new LabeledItem(getString(R.string.remove_from_my_events), "events_remove", R.drawable.icon_following)
                : new LabeledItem(getString(R.string.add_to_my_events), "events_add", R.drawable.icon_follow));
        if (moment.getField("companyKey") != null) {
            items.add(new LabeledItem(getString(R.string.go_to_company), "go_to_company", R.drawable.icon_type_company));
        }
        if (moment.getField("homeCircleKey") != null) {
            items.add(new LabeledItem(getString(R.string.go_to_home_circle), "go_to_circle_home", R.drawable.icon_circle_default));
        }
        if (moment.getField("awayCircleKey") != null) {
            items.add(new LabeledItem(getString(R.string.go_to_away_circle), "go_to_circle_away", R.drawable.icon_circle_default));
        }
        // isEditable2 decides whether the duplicate and template items are offered.
        if (this.event.isEditable2()) {
            items.add(new LabeledItem(getString(R.string.duplicate_event), "duplicate", R.drawable.icon_copy_link));
            items.add(new LabeledItem(getString(R.string.share_as_template), "template", R.drawable.icon_share_orange));
        }
        new SafeAlertDialogBuilder(this)
                .setAdapter(new FilterItemAdapter(this, this, items, items, 0), new EventMenuClickListener(this, items, 0))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * The event menu passes true for "events_remove" and false for "events_add". The list that
     * opened the event reloads on the result (1).
     */
    public final void updateEventMembership(boolean remove) {
        setResult(1);
        String userId = ((app.billing.AuthManager) this.authManager).getCurrentSession().getUserId();
        String path = "users/" + userId + "/events/" + this.eventKey;
        Map cachedUser = this.loginState.getCachedUser();
        // The cached user changes first, so the menu shows the new state without waiting for the
        // server.
        Map events = (Map) cachedUser.get("events");
        if (events == null) {
            // The new map is put into the cached user, so later reads see it.
            events = new HashMap();
            cachedUser.put("events", events);
        }
        if (remove) {
            events.remove(this.eventKey);
        } else {
            events.put(this.eventKey, new HashMap());
        }
        if (remove) {
            this.api.delete(path, null, null);
        } else {
            // Request kind 2 with an empty body adds the event, while removal uses delete.
            this.api.request(2, path, new org.json.JSONObject(), null, null);
        }
    }

    /** The event menu's "download": the event's recording, once access to the event is given. */
    public final void onDownloadOrShare() {
        requireEvent(new EventActivityBooleanListener(this, this.event, 1), this.event);
    }

    public final void showLoading() {
        showWaitView();
    }

    public final void hideLoading() {
        hideWaitView();
    }

    public final void hideProgress() {
        hideWaitView();
        // This also enables the click button again after recordClick disabled it.
        this.clickButton.setEnabled(true);
    }

    /** A clip's (or the event's recording's) download into the shared Movies folder. */
    public final void startCameraFlow(String url, String key, String name) {
        VideoDownloadTask task = new VideoDownloadTask(this, url, key, name, 1, new app.event.ui.EventActivityCallback(this, 3));
        // currentDownload and permissionHelper hold the same task, as in every download this
        // screen starts.
        this.currentDownload = task;
        this.permissionHelper = task;
        task.startDownload();
    }

    public final void showScoreDialog(CachedMoment moment) {
        showScoreFragment(this.event);
    }

    public final void showReelPicker(String reelKey, List<Moment> clips) {
        // With a reel key, the clips go straight to that reel.
        if (reelKey != null) {
            app.reels.ReelUtils.openReel(this, reelKey, clips, new app.ui2.DispatchFunction(2, this, reelKey));
            return;
        }
        // Offer a new reel plus the user's reels
        ArrayList<LabeledItem> labeled = new ArrayList<>();
        // Each reel's detail is its key, but this first entry's detail is null.
        labeled.add(new LabeledItem(getString(R.string.new_reel), null, R.drawable.icon_reels_add_to));
        ArrayList reels = AppState.getLoginManager().reels;
        if (reels != null) {
            for (Object obj : reels) {
                Moment reel = (Moment) obj;
                String name = (String) reel.getField("name");
                // Reels without a name or a key are left out.
                if (name != null && reel.getKey() != null) {
                    labeled.add(new LabeledItem(name, reel.getKey(), R.drawable.icon_reels_add_to));
                }
            }
        }
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.select_reel))
                .setAdapter(new FilterItemAdapter(this, this, labeled, labeled, 1), new app.ui2.DialogClickListener(this, 7, labeled, clips))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Shares a highlights video of the event. As in the video player, any highlights video is
     * shared as the event's highlights; an event that forbids sharing asks for access first.
     */
    public final void shareHighlight(String videoURL) {
        // The event is shared without an access check unless isShareForbidden says so for the
        // config root.
        if (!this.event.isShareForbidden(this.config.configRoot)) {
            shareHighlights(this.event);
            return;
        }
        requireEvent(granted -> {
            if (Boolean.TRUE.equals(granted)) {
                shareHighlights(this.event);
            }
        }, this.event);
    }

    /** The actions on one highlights video (a player's): download (mp4, if allowed) and share. */
    public final void showClipActions(String videoURL) {
        Map configRoot = this.config.configRoot;
        ArrayList<LabeledItem> actions = new ArrayList<>();
        // Download is offered only for a URL ending in "mp4" whose event allows downloads. When
        // neither action is allowed, the dialog lists nothing.
        if (videoURL != null && videoURL.endsWith("mp4") && this.event.canDownload(configRoot)) {
            actions.add(new LabeledItem(getString(R.string.download_clip), "download", R.drawable.icon_download_orange));
        }
        if (this.event.canShare(configRoot)) {
            actions.add(new LabeledItem(getString(R.string.share), "share", R.drawable.icon_share_orange));
        }
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.select_action))
                .setAdapter(new FilterItemAdapter(this, this, actions, actions, 3), (dialog, which) -> {
                    dialog.dismiss();
                    // Each item's detail picks the action: "share" shares, and anything else
                    // downloads.
                    if ("share".equals(actions.get(which).detail)) {
                        shareHighlight(videoURL);
                        return;
                    }
                    // A download of a restricted event's video waits for access.
                    requireEvent(granted -> {
                        if (Boolean.TRUE.equals(granted)) {
                            String name = (String) this.event.inner.getField("name");
                            VideoDownloadTask task = new VideoDownloadTask(this, videoURL, this.event.getKey(), name + ".mp4", 1, null);
                            this.currentDownload = task;
                            this.permissionHelper = task;
                            task.startDownload();
                        }
                    }, this.event);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * The url of the highlights video to play: the selected player's custom highlight, else the
     * event's highlights video.
     */
    public static String findPlayerVideoUrl(EventActivity activity) {
        Map customHighlights = (Map) activity.event.inner.getField("customHighlights");
        if (activity.playerInfo != null && customHighlights != null) {
            // The first custom highlight whose playerID equals the selected player's "id" wins.
            // With no player chosen or no match, the event's highlights URL is used.
            for (Object value : customHighlights.values()) {
                Map highlight = (Map) value;
                Object playerId = highlight.get("playerID");
                if (playerId != null && playerId.equals(activity.playerInfo.get("id"))) {
                    return (String) highlight.get("videoURL");
                }
            }
        }
        return activity.highlightsState.url;
    }

    public static void onActionSelected(EventActivity activity, List actions, Moment moment, DialogInterface dialog, int which) {
        LabeledItem item = (LabeledItem) actions.get(which);
        dialog.dismiss();
        // After access is granted, mode 1 downloads and mode 0 shares. Any other detail does
        // nothing.
        if ("download".equals(item.detail)) {
            activity.requireEvent(new EventActivityBooleanListener(activity, moment, 1), activity.event);
        } else if ("share".equals(item.detail)) {
            activity.requireEvent(new EventActivityBooleanListener(activity, moment, 0), activity.event);
        }
    }

    public static void onDownloadConfirmed(EventActivity activity, Moment moment, Boolean confirmed) {
        // confirmed is unboxed, so it must not be null.
        if (!confirmed.booleanValue()) {
            return;
        }
        String name = (String) activity.event.inner.getField("name");
        // The video is the event's recording URL, saved under the moment's key with the event's
        // name and ".mp4".
        VideoDownloadTask task = new VideoDownloadTask(activity, activity.getEventRecord().url, moment.getKey(), name + ".mp4", 1, null);
        activity.currentDownload = task;
        activity.permissionHelper = task;
        task.startDownload();
    }

    @Override
    public void onDestroy() {
        // The timer stops first, so no tick posts a rebuild into the screen being torn down. After
        // that every watch is dropped.
        this.refreshTimer.cancel();
        this.buttonManager.listeners.remove(this.buttonListener);
        stopService(new Intent(this, KeepRunningService.class));
        if (this.event != null) {
            this.event.unwatch();
        }
        // Done under the lock, because these maps are shared with the timer thread.
        synchronized (this) {
            for (CachedMoment moment : this.momentsById.values()) {
                moment.unwatch();
            }
            for (Moment mediaFile : this.mediaFiles.values()) {
                mediaFile.unwatch();
            }
        }
        super.onDestroy();
    }

    /**
     * The screen runs once (singleTask in the manifest): the keep-running notification's plain
     * intent returns to it, and another event's key opens that event in its place.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String key = intent.getStringExtra("eventKey");
        // The same key, or no key, leaves the screen as it is. A different key is stored with
        // setIntent, so that recreate builds the screen for the new event.
        if (key != null && !key.equals(this.eventKey)) {
            setIntent(intent);
            recreate();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        this.locationResultReceived = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action runs once and is then cleared, so a later result does not repeat it.
        if (requestCode == 100 && this.playerReturnAction != null) {
            this.playerReturnAction.run();
            this.playerReturnAction = null;
        }
        // needsReload is set and the feed is rebuilt before the copy opens.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.needsReload = true;
            refreshUi();
            // The copy that the editor saved (event menu, duplicate) opens in this screen's place
            startActivity(new Intent(this, EventActivity.class).putExtra("eventKey", data.getStringExtra("eventKey")));
        }
    }
}
