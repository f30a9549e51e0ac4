/*
 * Bundles many unrelated callbacks into one class: the object passed in is the real target, and
 * type picks how each shared interface method casts it and what it does. Node callbacks add geo
 * events to a feed, store clip nodes or publish clips. Network replies fill score views, report
 * purchase or share failures, or reset progress views. Other methods refresh an activity, set up
 * playback or clear a scope's transaction. Each caller must pair type with the matching listener
 * class, since a mismatch fails with a ClassCastException.
 */
package app.social;

import android.view.View;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.event.score.ScoreEnhancedView;
import com.lanvalio.support.BowlingScoreView;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import app.bowling.scoreboard.JsonUtils;
import app.billing.AccessListener;
import app.billing.AppState;
import app.billing.CachedMoment;
import app.billing.LifecycleState;
import app.billing.LocalizedVolleyError;
import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.billing.PurchaseError;
import app.billing.PurchaseListener;
import app.callback.CallbackDispatcher;
import app.core.BaseActivity;
import app.core.BooleanCallback;
import app.core.TemplateErrorListener;
import app.event.ui.EventFieldSetter;
import app.media2.ClipIndex;
import app.playlist.ShareCallback;
import app.playlist.SharePlaylistHandler;
import app.playlist.VideoPlaylist;
import app.reels.ReelsFragment;
import app.score.ScoreEntryList;
import app.scoreboard.ScoreboardView;
import app.search.MentionSuggestionView;

import io.sentry.ILogger;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.util.HintUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import v8.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchCallback implements NodeVisitor, BooleanCallback, Response.Listener, Response.ErrorListener, AccessListener, ScopeCallback, HintUtils.SentryHintFallback {
    /**
     * Used by accept, onNode, onErrorResponse and onResponse to pick a branch; the other methods
     * ignore it.
     */
    public final int type;
    /**
     * The object each branch casts to the class it expects.
     */
    public final Object listener;

    public DispatchCallback(Object obj, int type) {
        this.type = type;
        this.listener = obj;
    }

    /**
     * The key leaves pending even when the node failed to load, and completion is checked either
     * way.
     */
    private final void storeObject(Moment moment) {
        CachedMoment cachedMoment = (CachedMoment) this.listener;
        // Locking the cached moment keeps pendingLoads, clipMoments and the completion check
        // consistent when several nodes finish at once.
        synchronized (cachedMoment) {
            String key = moment.getKey();
            cachedMoment.pendingLoads.remove(key);
            if (moment.isLoaded()) {
                cachedMoment.clipMoments.put(key, moment);
            }
            cachedMoment.checkComplete();
        }
    }

    /**
     * Refreshes the activity's UI only when the result is true; false does nothing.
     */
    @Override
    public final void onResult(Boolean bool) {
        EventFieldSetter eventFieldSetter = (EventFieldSetter) this.listener;
        eventFieldSetter.getClass();
        if (bool.booleanValue()) {
            eventFieldSetter.controller.activity.refreshUi();
        }
    }

    /**
     * Type 16 passes the value to a nullable consumer; every other type logs that the value was
     * not of the expected class.
     */
    @Override
    public final void accept(Object obj, Class cls) {
        int i = this.type;
        Object obj2 = this.listener;
        switch (i) {
            case 16:
                ((HintUtils.SentryNullableConsumer) obj2).accept(obj);
                return;
            default:
                io.sentry.util.LogUtils.logNotInstanceOf(cls, obj, (ILogger) obj2);
                return;
        }
    }

    /**
     * Marks the app lifecycle as started, then hides the owner's progress and calls its
     * requestEntry.
     */
    public final void onStarted() {
        Context context = AppState.context;
        TemplateErrorListener templateErrorListener = (TemplateErrorListener) this.listener;
        u8.Intrinsics.y(templateErrorListener, "$listener");
        AppState.lifecycleState = LifecycleState.Started;
        BaseActivity baseActivity = templateErrorListener.owner;
        baseActivity.hideProgress();
        baseActivity.requestEntry();
    }

    /**
     * Type 0 adds a live geo event: nodes with an endTime are skipped, and a key already held is
     * neither re-added nor re-announced. Type 4 hands the node to storeObject; any other type only
     * tells the clip index to publish.
     */
    @Override
    public final void onNode(Moment node) {
        int i = this.type;
        Object obj = this.listener;
        switch (i) {
            case 0:
                GeoEventsFeed this$0 = (GeoEventsFeed) obj;
                u8.Intrinsics.y(this$0, "this$0");
                if (node.getField("endTime") != null) {
                    return;
                }
                synchronized (this$0) {
                    if (this$0.items.get(node.getKey()) == null) {
                        // Positions come from a shared counter, so new events are numbered in
                        // arrival order.
                        node.setPosition(BaseLoader.nextId++);
                        HashMap mObjects = this$0.items;
                        u8.Intrinsics.x(mObjects, "mObjects");
                        mObjects.put(node.getKey(), node);
                        Callback2 loaderCallback = this$0.listener;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(node, null);
                        }
                    }
                }
                return;
            case 4:
                storeObject(node);
                return;
            default:
                ClipIndex this$02 = (ClipIndex) obj;
                u8.Intrinsics.y(this$02, "this$0");
                this$02.publishClips();
                return;
        }
    }

    /**
     * Points the video controller, when one exists, at the activity's event, then schedules the
     * clicker to appear.
     */
    @Override
    public final void onAccessChecked(PlayableEvent playableEvent) {
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) ((CallbackDispatcher) this.listener).target;
        VideoController videoController = videoPlayerActivity.videoController;
        if (videoController != null) {
            videoController.setCurrentEvent(videoPlayerActivity.event);
        }
        videoPlayerActivity.showClickerAfterDelay();
    }

    /**
     * Type 6 reports a purchase failure, type 9 hides the host's progress, and type 10 shows the
     * no-results view; any other type logs and shows a share error.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = this.type;
        Object obj = this.listener;
        switch (i) {
            case 6:
                PurchaseListener purchaseListener = (PurchaseListener) obj;
                u8.Intrinsics.y(purchaseListener, "$listener");
                u8.Intrinsics.v(volleyError);
                String volleyError2 = volleyError.toString();
                LocalizedVolleyError localizedVolleyError = volleyError instanceof LocalizedVolleyError ? (LocalizedVolleyError) volleyError : null;
                // The status code is 0 unless the error is a LocalizedVolleyError. Example: a
                // localized error with status 404 gives 404.
                purchaseListener.onFailure(new PurchaseError(volleyError2, localizedVolleyError != null ? localizedVolleyError.getStatusCode() : 0, true));
                return;
            case 9:
                ReelsFragment reelsFragment = (ReelsFragment) obj;
                int i2 = ReelsFragment.DEFAULT_VALUE;
                u8.Intrinsics.y(reelsFragment, "this$0");
                androidx.fragment.app.FragmentActivity activity = reelsFragment.requireActivity();
                // A host activity that is not a BaseActivity is left untouched.
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (baseActivity != null) {
                    baseActivity.hideProgress();
                    return;
                }
                return;
            case 10:
                MentionSuggestionView mentionSuggestionView = (MentionSuggestionView) obj;
                u8.Intrinsics.y(mentionSuggestionView, "this$0");
                mentionSuggestionView.progressView.setVisibility(View.GONE);
                mentionSuggestionView.noResultsView.setVisibility(View.VISIBLE);
                return;
            default:
                ShareCallback shareCallback = (ShareCallback) obj;
                SimpleDateFormat simpleDateFormat = VideoPlaylist.TIME_FORMAT;
                Log.e("Matchday", "Failed to post playlist", volleyError);
                ((SharePlaylistHandler) shareCallback).showError(new Error(volleyError));
                return;
        }
    }

    /**
     * Types 3 and 11 and the default read the scoreStream object and wrap a missing one in an
     * IllegalStateException; type 2 stores the whole reply as the scoreboard data.
     */
    @Override
    public final void onResponse(Object obj) {
        int i = this.type;
        Object obj2 = this.listener;
        switch (i) {
            case 2:
                ScoreboardView this$0 = (ScoreboardView) obj2;
                JSONObject jSONObject = (JSONObject) obj;
                int i2 = ScoreboardView.DEFAULT_VALUE;
                u8.Intrinsics.y(this$0, "this$0");
                try {
                    // A conversion failure is logged and keeps the old data, without clearing or
                    // setting the score.
                    this$0.data = JsonUtils.toMap(jSONObject);
                    this$0.clear();
                    this$0.setScore(null);
                    return;
                } catch (Exception e) {
                    Log.e("Matchday", "Failed to decode company data: ", e);
                    return;
                }
            case 3:
                ScoreEnhancedView this$02 = (ScoreEnhancedView) obj2;
                JSONObject jSONObject2 = (JSONObject) obj;
                int i3 = ScoreEnhancedView.DEFAULT_VALUE;
                u8.Intrinsics.y(this$02, "this$0");
                java.util.Map<String, Object> dMap;
                try {
                    dMap = JsonUtils.toMap(jSONObject2.getJSONObject("scoreStream"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                Object obj3 = dMap.get("entries");
                List list = obj3 instanceof List ? (List) obj3 : null;
                if (list != null) {
                    int size = list.size();
                    for (int i4 = 0; i4 < size; i4++) {
                        // Adds entries from last to first and flags only the final call. Example:
                        // entries [e0, e1, e2] are added as e2, e1, e0, with true only for e0.
                        this$02.addScoreEntry((Map) list.get(list.size() - 1 - i4), i4 == list.size() - 1);
                    }
                    return;
                }
                return;
            case 11:
                BowlingScoreView bowlingScoreView = (BowlingScoreView) obj2;
                JSONObject jSONObject3 = (JSONObject) obj;
                int i5 = BowlingScoreView.STABLE;
                u8.Intrinsics.y(bowlingScoreView, "this$0");
                java.util.Map<String, Object> dMap2;
                try {
                    dMap2 = JsonUtils.toMap(jSONObject3.getJSONObject("scoreStream"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                Object obj4 = dMap2.get("entries");
                List list2 = obj4 instanceof List ? (List) obj4 : null;
                if (list2 != null) {
                    if (!((Collection) list2).isEmpty()) {
                        Iterator it = CollectionsKt.B1((Iterable) list2).iterator();
                        while (it.hasNext()) {
                            // Only entries whose scoreValue is a map become frames; the others are
                            // skipped.
                            Object obj5 = ((java.util.Map) it.next()).get("scoreValue");
                            java.util.Map map = obj5 instanceof java.util.Map ? (java.util.Map) obj5 : null;
                            if (map != null) {
                                bowlingScoreView.addFrame(map);
                            }
                        }
                        break;
                    }
                }
                // With no entries or an empty list, nothing is added.
                break;
            default:
                ScoreEntryList this$03 = (ScoreEntryList) obj2;
                JSONObject jSONObject4 = (JSONObject) obj;
                u8.Intrinsics.y(this$03, "this$0");
                java.util.Map<String, Object> dMap3;
                try {
                    dMap3 = JsonUtils.toMap(jSONObject4.getJSONObject("scoreStream"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                Object obj6 = dMap3.get("entries");
                List list3 = obj6 instanceof List ? (List) obj6 : null;
                if (list3 != null) {
                    // Entries are appended, so earlier ones in the list are kept.
                    this$03.entries.addAll(CollectionsKt.B1((Iterable) list3));
                    return;
                }
                return;
        }
    }

    /**
     * Clears the current transaction from the scope it is given.
     */
    @Override
    public final void run(Scope scope) {
        scope.clearTransaction();
    }

}
