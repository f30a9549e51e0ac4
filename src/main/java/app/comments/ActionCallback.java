/*
 * Lets one class stand in for many different callbacks. Each instance stores an integer kind plus
 * two captured objects, target and arg, and every interface method casts those back to the
 * concrete types it expects, usually after switching on kind. The Volley response path handles
 * comment and event deletes, upload clip polling, recording session setup, live stream metadata,
 * reel creation, reel list loading, search paging and playlist share links. The other methods
 * handle boolean results, loaded database nodes, access checks, finished downloads and pin-code
 * errors, and attach or clear a Sentry transaction on a scope. The creator must pair each kind
 * with the target and arg types that branch casts to, or a ClassCastException follows; kind 11
 * creates kind-12 instances so a loaded reel list can re-sort itself.
 */
package app.comments;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.AccessListener;
import app.billing.AppState;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.billing.ValueListener;
import app.bowling.scoreboard.JsonUtils;
import app.bowling.scoreboard.ResultListener;
import app.callback.MapBuilder;
import collections.CollectionUtils2;
import app.collections.ListSorting;
import app.core.BaseActivity;
import app.core.BooleanCallback;
import app.core.DownloadCallback;
import app.lifecycle.Database;
import app.event.ui.EventActivityTask;
import app.event.ui.EventHeaderFragment;
import app.event.ui.PinCodeDialog;
import app.event.ui.ResolveState;
import app.event.ui.UploadJob;
import app.media2.MetadataMapToken;
import app.media2.VideoRecordActivity;
import app.playlist.ShareCallback;
import app.playlist.SharePlaylistHandler;
import app.playlist.VideoPlaylist;
import app.reels.ReelRecord;
import app.reels.ReelsCache;
import app.reels.ReelsFragment;
import app.search.SearchController;
import app.social.BaseLoader;
import app.social.Callback2;
import app.sort.ItemComparator;
import callbacks.KeyPredicate;
import j9.MapUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.event.CompanyModalActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventEditActivity;
import com.lanvalio.reels.ReelDetailActivity;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.AnrV2Integration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.cache.AndroidEnvelopeCache;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.util.HintUtils;

import android.util.Log;
import android.widget.Toast;

import androidx.compose.ui.platform.v_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback implementing several listener interfaces; kind selects the behaviour,
// target and arg carry the values captured by the caller.
public final class ActionCallback implements listeners.ProgressListener, Response.Listener, BooleanCallback, Response.ErrorListener, ResultListener, NodeVisitor, DownloadCallback, AccessListener, HintUtils.SentryConsumer, Scope.IWithTransaction, ScopeCallback {

    // ----- Response.Listener: String or JSONObject responses, dispatched on kind -----
    @Override
    public void onResponse(Object obj) {
        // Only kinds 0, 1, 4, 6, 8, 9, 10, 11, 14 and 15 have their own branch; any other kind
        // falls into the default branch, which expects a VideoPlaylist and a ShareCallback.
        switch (this.kind) {
            case 0:
                // arg = video clip key of the deleted comment
                String key = (String) this.arg;
                EventCommentsViewModel vm = (EventCommentsViewModel) this.target;
                String response = (String) obj;
                u8.l_2.y(vm, "this$0");
                u8.l_2.y(key, "$key");
                // Passing an empty item through selectComment clears the title and description
                // text and puts that empty item at the front of the comment list, so the deleted
                // text disappears from the editor.
                vm.selectComment(Database.createEmptyItem());
                vm.deletingFlag.setValue(Boolean.FALSE);
                // hasHiddenComments is true when any listed comment has flagged false, and
                // selectComment has just flagged the empty item, so only the other comments count.
                // For example, [empty, A unflagged] gives true and clears showEmptyFlag, while
                // [empty] alone gives false and clears reportingFlag instead.
                if (vm.hasHiddenComments()) {
                    vm.showEmptyFlag.setValue(Boolean.FALSE);
                } else {
                    vm.reportingFlag.setValue(Boolean.FALSE);
                }
                Analytics analytics = vm.analytics;
                // The analytics field is not set by either constructor, so it may be null here, in
                // which case nothing is tracked.
                if (analytics != null) {
                    analytics.track("Clicked Action", MapBuilder.params("commentDeleted", "location", key, "videoClipKey"));
                    return;
                }
                return;
            case 1:
                // arg = eventKey
                String eventKey = (String) this.arg;
                CompanyModalActivity companyModal = (CompanyModalActivity) this.target;
                String response2 = (String) obj;
                int i = CompanyModalActivity.DEFAULT_VALUE;
                u8.l_2.y(companyModal, "this$0");
                AnalyticsParams analyticsParams = new AnalyticsParams();
                analyticsParams.put(eventKey, "eventKey");
                Analytics modalAnalytics = Analytics.getInstance(companyModal);
                modalAnalytics.track("Deleted Event", analyticsParams);
                // The string response body is not read; a successful delete only records the event
                // key and then unblocks the modal.
                companyModal.hideProgress();
                // Clearing touchBlocked lets the modal accept touches again after the delete round
                // trip.
                companyModal.touchBlocked = false;
                return;
            case 4:
                // arg = UploadJob
                UploadJob pendingUpload = (UploadJob) this.arg;
                EventActivity eventActivity = (EventActivity) this.target;
                JSONObject json = (JSONObject) obj;
                int i2 = EventActivity.DEFAULT_VALUE2;
                eventActivity.getClass();
                // Only a response that reaches the Resolved state sets this, so idle responses
                // return without touching the UI.
                boolean resolved = false;
                // The JSON fields map across names: "available" feeds started and "processing"
                // feeds finished, and finished alone picks the branch below.
                pendingUpload.started = json.optBoolean("available", false);
                pendingUpload.finished = json.optBoolean("processing", false);
                String url = json.optString("url");
                // optString returns an empty string rather than null for a missing key, so this
                // branch runs for every response; an empty url (no highlights yet) shows no row.
                if (url != null) {
                    pendingUpload.url = url;
                    pendingUpload.path = json.optString("heroURL");
                    // A clip still processing goes back to Idle and is asked for again ten seconds
                    // later; only a finished clip marks moments dirty and schedules the UI refresh.
                    if (pendingUpload.finished) {
                        pendingUpload.state = ResolveState.Idle;
                        // For example, a response handled at 1,000,000 ms schedules the next
                        // request for 1,010,000 ms.
                        pendingUpload.nextRequestTime = System.currentTimeMillis() + 10000;
                    } else {
                        pendingUpload.state = ResolveState.Resolved;
                        eventActivity.momentsDirty = true;
                        resolved = true;
                    }
                }
                if (resolved) {
                    // EventActivityTask kind 6 is posted to the UI thread only after momentsDirty
                    // is set, so the task sees the dirty flag when it runs.
                    eventActivity.runOnUiThread(new EventActivityTask(eventActivity, 6));
                    return;
                }
                return;
            case 6:
                // arg = eventKey; delete response -> analytics + finish
                String eventKey2 = (String) this.arg;
                EventEditActivity eventEditActivity = (EventEditActivity) this.target;
                String response3 = (String) obj;
                int i3 = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.getClass();
                AnalyticsParams analyticsParams2 = new AnalyticsParams();
                analyticsParams2.put(eventKey2, "eventKey");
                Analytics editAnalytics = Analytics.getInstance(eventEditActivity);
                editAnalytics.track("Deleted Event", analyticsParams2);
                // -1 is Activity.RESULT_OK, so the caller of the edit screen learns that the event
                // was deleted before this activity closes.
                eventEditActivity.setResult(-1);
                eventEditActivity.finish();
                return;
            case 8:
                // arg = completion; sets recordingId from session-create response
                Function0 completion = (Function0) this.arg;
                VideoRecordActivity recordActivity = (VideoRecordActivity) this.target;
                JSONObject response4 = (JSONObject) obj;
                Map map = VideoRecordActivity.bitratePresets;
                u8.l_2.y(recordActivity, "this$0");
                u8.l_2.y(completion, "$completion");
                u8.l_2.y(response4, "response");
                String sessionKey = response4.optString("recordingSessionKey");
                // The key is stored before it is checked, so recordingId always holds whatever the
                // response carried.
                recordActivity.recordingId = sessionKey;
                if (sessionKey == null) {
                    Log.e(recordActivity.TAG, "Failed to announce recording session, no returned key");
                    recordActivity.runOnMainThread(new com.google.android.exoplayer2.video.spherical.b_2(20, response4, recordActivity));
                    return;
                }
                // The completion runs on the main thread only on this success path; the failure
                // path hands the response and activity to a different main-thread task instead.
                recordActivity.runOnMainThread(new v_2(completion, 3));
                return;
            case 9:
                // target = onSuccess, arg = onError; success needs a live stream URL
                Function1 onSuccess = (Function1) this.target;
                Function1 onError = (Function1) this.arg;
                JSONObject response5 = (JSONObject) obj;
                Map map2 = VideoRecordActivity.bitratePresets;
                u8.l_2.y(onSuccess, "$onSuccess");
                u8.l_2.y(onError, "$onError");
                // Gson turns the whole response into a Map using the type from MetadataMapToken,
                // so both callbacks below receive every field and not just the URL.
                Object parsed = new com.google.gson.Gson().fromJson(response5.toString(), new MetadataMapToken().getType());
                u8.l_2.x(parsed, "fromJson(...)");
                Map result = (Map) parsed;
                Object streamUrlValue = result.get("liveStreamURL");
                // Success needs liveStreamURL to be an actual String. A missing key, a null or a
                // value of another type, such as a number, sends the same map to onError.
                String streamUrl = streamUrlValue instanceof String ? (String) streamUrlValue : null;
                if (streamUrl != null) {
                    onSuccess.invoke(result);
                    return;
                } else {
                    onError.invoke(result);
                    return;
                }
            case 10:
                // arg = userID
                ReelDetailActivity reelDetail = (ReelDetailActivity) this.target;
                JSONObject response6 = (JSONObject) obj;
                int i4 = ReelDetailActivity.ZERO;
                String userID = (String) this.arg;
                u8.l_2.y(reelDetail, "this$0");
                u8.l_2.y(userID, "$userID");
                // These UI resets happen before parsing, so the wait view and loading state are
                // cleared even when parsing throws below.
                reelDetail.hideWaitView();
                reelDetail.setLoading(false);
                reelDetail.setHasVideoClips(false);
                reelDetail.getAdapter().notifyDataSetChanged();
                Map fields;
                try {
                    fields = JsonUtils.toMap(response6);
                } catch (JSONException e) {
                    // A malformed response is rethrown unchecked instead of being ignored.
                    throw new RuntimeException(e);
                }
                // Without a reelKey in the response, the spinner is cleared but no reel is linked,
                // no result is set and nothing is tracked.
                if (fields.containsKey("reelKey")) {
                    Object keyValue = MapUtils.getValue("reelKey", fields);
                    String createdKey = keyValue instanceof String ? (String) keyValue : null;
                    reelDetail.reelKey = createdKey;
                    // The node path joins the user and the reel key; for example, userID "u1" and
                    // key "r9" give "Reels/u1/r9".
                    Moment reelObject = AppState.getDatabase().getNodeRef("Reels/" + userID + "/" + createdKey);
                    ReelRecord reel = reelObject instanceof ReelRecord ? (ReelRecord) reelObject : null;
                    reelDetail.reelState = reel;
                    if (reel != null) {
                        // A kind-7 ValueListener keeps watching the new reel node so later changes
                        // reach the detail screen.
                        reel.watch(new ValueListener(reelDetail, createdKey, 7));
                    }
                    // Result code 10 tells the launching screen that a reel was created.
                    reelDetail.setResult(10);
                    Analytics reelAnalytics = Analytics.getInstance(reelDetail);
                    reelAnalytics.track("Clicked Action", MapBuilder.params("reelCreated", "location", createdKey, "reelKey"));
                    return;
                }
                return;
            case 11:
                // arg = completion
                ReelsCache reelsCache = (ReelsCache) this.target;
                Function0 completion2 = (Function0) this.arg;
                JSONObject data = (JSONObject) obj;
                u8.l_2.y(reelsCache, "this$0");
                u8.l_2.y(completion2, "$completion");
                JSONObject reels = data.optJSONObject("reels");
                // This uses the same lock as kind 12 in onNode, so rebuilding items here never
                // overlaps with copying and sorting items there.
                synchronized (reelsCache) {
                    // A response without a reels object leaves the cache as it was, yet the
                    // completion below still runs.
                    if (reels != null) {
                        reelsCache.clear();
                        Iterator it;
                        try {
                            it = JsonUtils.toMap(reels).keySet().iterator();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        while (it.hasNext()) {
                            String reelKey = (String) it.next();
                            Moment reelMoment = AppState.getDatabase().getNodeRef(reelsCache.baseName + "/" + reelKey);
                            // Each reel takes the next value of the shared BaseLoader.nextId
                            // counter, so positions keep rising across calls instead of restarting
                            // at zero.
                            reelMoment.setPosition(BaseLoader.nextId++);
                            HashMap mObjects = reelsCache.items;
                            u8.l_2.x(mObjects, "mObjects");
                            mObjects.put(reelKey, reelMoment);
                            // Each node gets its own kind-12 callback, which re-sorts and
                            // publishes the cache once that node reports it is loaded.
                            reelMoment.observe(new ActionCallback(12, reelMoment, reelsCache));
                        }
                    }
                }
                // The completion is called outside the lock and right after observers are
                // attached, so reel nodes may not be loaded yet when it runs.
                completion2.invoke();
                return;
            case 14:
                // arg = reelKey; obj = delete response -> remove from list + analytics
                String reelKey2 = (String) this.arg;
                ReelsFragment reelsFragment = (ReelsFragment) this.target;
                String response7 = (String) obj;
                int i5 = ReelsFragment.DEFAULT_VALUE;
                u8.l_2.y(reelsFragment, "this$0");
                u8.l_2.y(reelKey2, "$reelKey");
                Object requireActivity = reelsFragment.requireActivity();
                // The wait view is hidden only when the host activity is a BaseActivity; the list
                // update below happens either way.
                BaseActivity baseActivity = (BaseActivity) (requireActivity instanceof BaseActivity ? requireActivity : null);
                if (baseActivity != null) {
                    baseActivity.hideWaitView();
                }
                // KeyPredicate kind 4 with the deleted key removes matching reels from the
                // fragment's list before the adapter is told to redraw.
                CollectionUtils2.removeAll(reelsFragment.reels, new KeyPredicate(reelKey2, 4));
                reelsFragment.adapter.notifyDataSetChanged();
                Analytics fragmentAnalytics = Analytics.getInstance(reelsFragment.requireActivity());
                fragmentAnalytics.track("Clicked Action", MapBuilder.params("reelDelete", "location", reelKey2, "reelKey"));
                return;
            case 15:
                // arg = completion
                SearchController searchController = (SearchController) this.target;
                Function1 completion3 = (Function1) this.arg;
                JSONObject parseSuggestions = (JSONObject) obj;
                u8.l_2.y(searchController, "this$0");
                u8.l_2.y(completion3, "$completion");
                // A null response returns without calling the completion and leaves paging
                // unchanged.
                if (parseSuggestions != null) {
                    try {
                        JSONArray results = parseSuggestions.has("circles") ? parseSuggestions.getJSONArray("circles") : null;
                        // When both "circles" and "suggestions" are present, "suggestions"
                        // replaces the circles array.
                        if (parseSuggestions.has("suggestions")) {
                            results = parseSuggestions.getJSONArray("suggestions");
                        }
                        List suggestions = JsonUtils.toList(results);
                        // The page counter advances only after the result array has been read, so
                        // a parse failure does not skip a page.
                        searchController.page++;
                        // get throws JSONException when "total" is missing; that surfaces as
                        // IllegalStateException and leaves paging set.
                        Object total = parseSuggestions.get("total");
                        // Only an Integer total is stored; for example, 42 sets selectedIndex to
                        // 42, while a Long or a string leaves it unchanged.
                        Integer totalCount = total instanceof Integer ? (Integer) total : null;
                        if (totalCount != null) {
                            searchController.selectedIndex = totalCount.intValue();
                        }
                        completion3.invoke(suggestions);
                        // paging is cleared only after the completion has returned.
                        searchController.paging = false;
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
                return;
            default:
                // target = VideoPlaylist, arg = ShareCallback; response -> shareLink or showError
                VideoPlaylist playlist = (VideoPlaylist) this.target;
                ShareCallback shareCallback = (ShareCallback) this.arg;
                JSONObject response8 = (JSONObject) obj;
                java.text.SimpleDateFormat simpleDateFormat = VideoPlaylist.TIME_FORMAT;
                u8.l_2.y(playlist, "this$0");
                u8.l_2.y(response8, "response");
                try {
                    // optString with a null fallback yields null for a missing key, which routes
                    // the flow to showError below.
                    playlist.shortUrl = response8.optString("shortUrl", null);
                    playlist.playlistKey = response8.optString("playlistKey", null);
                } catch (Exception unused) {
                }
                String shortUrl = playlist.shortUrl;
                if (shortUrl != null) {
                    ((SharePlaylistHandler) shareCallback).shareLink(shortUrl);
                    return;
                } else {
                    InternalError internalError = new InternalError("Empty response");
                    ((SharePlaylistHandler) shareCallback).showError(internalError);
                    return;
                }
        }
    }

    /**
     * Selects which branch each interface method runs; onAccessChecked, onComplete,
     * onErrorResponse and the Sentry methods ignore it.
     */
    public final int kind;
    /**
     * Usually the object that receives the outcome (an activity, fragment, view model or cache),
     * though kinds 7 and 9 store a listener or a success callback here.
     */
    public final Object target;
    /**
     * The value captured at creation time, such as a key, completion, list or dialog, with its
     * type fixed by kind.
     */
    public final Object arg;

    public ActionCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    /**
     * Shortcut for kind 1, the company-modal delete response, with the arguments in the opposite
     * order to the general constructor.
     */
    public ActionCallback(String eventKey, CompanyModalActivity companyModal) {
        this.kind = 1;
        this.arg = eventKey;
        this.target = companyModal;
    }

    // ----- BooleanCallback: refresh the header fragment (kind 2) or share/finish the player -----
    @Override
    public final void onResult(Boolean bool) {
        // The Boolean is unboxed, so a null result throws NullPointerException.
        boolean valid = bool.booleanValue();
        switch (this.kind) {
            case 2:
                // arg = BooleanCallback
                EventActivity eventActivity = (EventActivity) this.target;
                BooleanCallback callback = (BooleanCallback) this.arg;
                int i = EventActivity.DEFAULT_VALUE2;
                eventActivity.getClass();
                // Purchase buttons are refreshed only on a true result and only when the header
                // fragment is currently attached under headerTag.
                if (valid) {
                    EventHeaderFragment eventHeaderFragment = (EventHeaderFragment) eventActivity.getSupportFragmentManager().findFragmentByTag(eventActivity.headerTag);
                    if (eventHeaderFragment != null) {
                        eventHeaderFragment.updatePurchaseButtons();
                    }
                }
                // The wrapped callback receives the result whether or not the header was
                // refreshed.
                callback.onResult(valid);
                return;
            default:
                // arg = VideoPlaylist; valid -> sharePlaylist else finish
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                VideoPlaylist videoPlaylist = (VideoPlaylist) this.arg;
                // exitPending is cleared before either path, so a later exit attempt is not
                // blocked.
                videoPlayerActivity.exitPending = false;
                if (valid) {
                    videoPlayerActivity.sharePlaylist(videoPlaylist);
                    return;
                } else {
                    videoPlayerActivity.finish();
                    return;
                }
        }
    }

    // ----- NodeVisitor: forward to a listener, refresh the reels cache, or hand data to a view -----
    @Override
    public final void onNode(Moment moment) {
        switch (this.kind) {
            case 7:
                // target = NodeVisitor listener, arg = MomentWrapper
                NodeVisitor nodeVisitor = (NodeVisitor) this.target;
                MomentWrapper momentWrapper = (MomentWrapper) this.arg;
                u8.l_2.y(nodeVisitor, "$listener");
                u8.l_2.y(momentWrapper, "this$0");
                // The listener receives the MomentWrapper captured in arg, not the moment passed
                // to this call.
                nodeVisitor.onNode(momentWrapper);
                return;
            case 12:
                // target = loaded Moment, arg = ReelsCache
                Moment moment2 = (Moment) this.target;
                ReelsCache reelsCache = (ReelsCache) this.arg;
                u8.l_2.y(reelsCache, "this$0");
                // Calls for nodes that are not yet loaded are ignored; the cache is rebuilt on the
                // call made once the node reports loaded.
                if (moment2.isLoaded()) {
                    synchronized (reelsCache) {
                        // Working on a fresh copy of the map values means cachedItems is never the
                        // live map view.
                        ArrayList arrayList = new ArrayList(reelsCache.items.values());
                        reelsCache.cachedItems = arrayList;
                        // Sorting with ItemComparator(26) is skipped for zero or one item, and
                        // reversing then puts the list in the opposite of comparator order.
                        if (arrayList.size() > 1) {
                            ListSorting.sortWith(reelsCache.cachedItems, new ItemComparator(26));
                        }
                        Collections.reverse(reelsCache.cachedItems);
                        // The same sorted list object is shared with the login manager, so both
                        // see the same order.
                        AppState.getLoginManager().reels = reelsCache.cachedItems;
                        Callback2 callback2 = reelsCache.listener;
                        if (callback2 != null) {
                            callback2.onLoaded(moment2, null);
                        }
                    }
                    return;
                }
                return;
            case 17:
                // arg = Moment; show the tag dialog once it is loaded
                VideoController videoController = (VideoController) this.target;
                Moment momentToUse = (Moment) this.arg;
                int i = VideoController.NO_FLAGS;
                videoController.getClass();
                // The tag dialog opens only for a loaded moment; calls made before loading do
                // nothing.
                if (momentToUse.isLoaded()) {
                    videoController.showTagDialog(momentToUse);
                    return;
                }
                return;
            default:
                // arg = List, handed to the player on the UI thread
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                List data = (List) this.arg;
                int i2 = VideoPlayerActivity.DEFAULT_INDEX;
                videoPlayerActivity.getClass();
                // The captured list is handed to the player on the UI thread together with the
                // activity.
                videoPlayerActivity.runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(23, videoPlayerActivity, data));
                return;
        }
    }

    // ----- AccessListener -----
    @Override
    public final void onAccessChecked(PlayableEvent playableEvent) {
        // arg = clip-access map
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
        Map map = (Map) this.arg;
        int i = VideoPlayerActivity.DEFAULT_INDEX;
        videoPlayerActivity.getClass();
        // An unrestricted event yields TRUE, and the clicker is shown. A restricted event falls
        // back to userOverride, so the clicker is shown for any non-null override, TRUE or FALSE,
        // and skipped only when it is null.
        if ((true ^ playableEvent.isPlaybackRestricted(map) ? Boolean.TRUE : playableEvent.userOverride) != null) {
            videoPlayerActivity.showClickerAfterDelay();
        }
    }

    // ----- DownloadCallback: download toast + analytics -----
    @Override
    public final void onComplete(File file) {
        ReelsFragment reelsFragment = (ReelsFragment) this.target;
        ReelRecord reel = (ReelRecord) this.arg;
        int i = ReelsFragment.DEFAULT_VALUE;
        u8.l_2.y(reelsFragment, "this$0");
        // Clearing pendingDownload marks the download as finished before the toast and tracking;
        // the downloaded file itself is not used.
        reelsFragment.pendingDownload = null;
        Toast.makeText(reelsFragment.requireContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
        Analytics analytics = Analytics.getInstance(reelsFragment.requireContext());
        AnalyticsParams analyticsParams = new AnalyticsParams();
        analyticsParams.put("reelGeneration", "location");
        analyticsParams.put(reel.getKey(), "reelKey");
        analytics.track("Clicked Action", analyticsParams);
    }

    // ----- Response.ErrorListener: reset pin state and reopen pin dialog -----
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // arg = PinCodeDialog (may be null)
        EventActivity eventActivity = (EventActivity) this.target;
        PinCodeDialog pinCodeDialog = (PinCodeDialog) this.arg;
        int i = EventActivity.DEFAULT_VALUE2;
        // The stored pin for this event is cleared, so the next attempt starts without the
        // rejected code.
        eventActivity.updatePinCode(eventActivity.eventKey, null);
        // An open dialog is reused by stopping its spinner and clearing its input; without one, a
        // new pin dialog is shown.
        if (pinCodeDialog != null) {
            pinCodeDialog.setLoading(false);
            pinCodeDialog.resetInput();
        } else {
            eventActivity.showPinDialog();
        }
    }

    // ----- HintUtils.SentryConsumer -----
    @Override
    public final void accept(Object obj) {
        // target = AndroidEnvelopeCache, arg = SentryAndroidOptions
        app.sdk.SdkLambdas.run((AndroidEnvelopeCache) this.target, "lambda$store$0", (SentryAndroidOptions) this.arg, (AnrV2Integration.AnrV2Hint) obj);
    }

    // ----- Scope.IWithTransaction -----
    @Override
    public final void accept(ITransaction iTransaction) {
        // target = SentryGestureListener, arg = Scope
        SentryGestureListener sentryGestureListener = (SentryGestureListener) this.target;
        // The transaction is set only when the scope has none, so an existing transaction is never
        // replaced.
        if (((Scope) this.arg).getTransaction() == null) ((Scope) this.arg).setTransaction(iTransaction);
    }

    // ----- ScopeCallback -----
    @Override
    public final void run(Scope scope) {
        // target = SentryGestureListener, arg = ITransaction
        SentryGestureListener sentryGestureListener = (SentryGestureListener) this.target;
        // The transaction is cleared only when the scope still holds this exact instance, compared
        // by reference, so a newer transaction set meanwhile is kept.
        if (scope.getTransaction() == this.arg) scope.clearTransaction();
    }
}
