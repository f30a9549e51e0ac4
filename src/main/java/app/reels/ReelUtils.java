/*
 * Static helpers that move reel data between the app, the server and ReelDetailActivity. Server
 * reads and writes use reels/<idToken>/<key> through AppState.getServer() and report through the
 * given callback; with no id token, the callback runs at once with null and no request is made.
 * buildClipMap turns a clip list into a map keyed by padIndex. startReelDetail reshapes Moment
 * values into the activity's videoClips extra. saveReelWithThumbnail leaves the save to a callback
 * that runs once Glide has loaded a thumbnail bitmap.
 */
package app.reels;

import android.content.Context;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.transition.RecordingRunnable;
import app.ui2.DispatchFunction;

import com.lanvalio.reels.ReelDetailActivity;

import h9.ComposeUtils;

import j9.MapUtils;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import u8.Intrinsics;
import u8.KeyValue;


public abstract class ReelUtils {
    /**
     * Checks reelKey, clips and context for null, then hands everything to
     * reels.ReelHelper.addToReel; dispatch is passed on unchecked.
     */
    public static void openReel(Context context, String reelKey, List clips, DispatchFunction dispatch) {
        Intrinsics.checkNotNullParameter(reelKey, "reelKey");
        Intrinsics.checkNotNullParameter(clips, "clips");
        Intrinsics.checkNotNullParameter(context, "context");
        reels.ReelHelper.addToReel(reelKey, clips, context, dispatch);
    }

    /**
     * Writes the reel under "reels/<id>/<reelKey>". With no id token the callback is called with
     * null and nothing is sent. Otherwise the callback gets null once saved, or the error's message.
     */
    public static void updateReel(Map map, String reelKey, Function1 callback) {
        String id = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (id != null) {
            String reelPath = "reels/" + id + '/' + reelKey;
            // The map is sent as a JSONObject. On success, the server response is ignored and null
            // is reported, the same value the no-token path reports.
            AppState.getServer().put(reelPath, new JSONObject(map), response -> callback.invoke(null), error -> callback.invoke(error.getLocalizedMessage()));
            return;
        }
        callback.invoke((Object) null);
    }

    /**
     * The loop count is digits(total) + 1 - digits(index). For index 3 of 12 that is 2 + 1 - 1 = 2
     * passes, and for index 10 of 12 it is 1. When index has more digits than total plus one, the
     * loop does not run; the index is appended after the loop.
     */
    public static String padIndex(int index, int total) {
        int length = String.valueOf(total).length() + 1 - String.valueOf(index).length();
        String str = "";
        for (int i = 0; i < length; i++) {
            str = com.google.android.datatransport.runtime.a_2.s(str, "0");
        }
        return str + index;
    }

    /**
     * Builds one entry per clip, keyed by padIndex(position, clips.size()) for positions 0 to
     * size-1. Each entry holds only the fields copied below; any other keys in the clip map are
     * left out.
     */
    public static HashMap buildClipMap(ArrayList clips, boolean includeUrls) {
        HashMap reelData = new HashMap();
        int size = clips.size();
        for (int index = 0; index < size; index++) {
            Object obj = clips.get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            Map map = (Map) obj;
            HashMap videoClipMap = new HashMap();
            String videoClipKey = null;
            if (map.containsKey("key")) {
                Object obj2 = MapUtils.getValue("key", map);
                videoClipKey = obj2 instanceof String ? (String) obj2 : null;
            }
            // videoClipKey is read only when key is missing or not a string; a clip with neither
            // gets no videoClipKey.
            if (videoClipKey == null && map.containsKey("videoClipKey")) {
                Object obj3 = MapUtils.getValue("videoClipKey", map);
                videoClipKey = obj3 instanceof String ? (String) obj3 : null;
            }
            if (videoClipKey != null) {
                videoClipMap.put("videoClipKey", videoClipKey);
            }
            // URLs are copied only when includeUrls is set, and each one only when its key is
            // present.
            if (includeUrls) {
                if (map.containsKey("videoURL")) {
                    videoClipMap.put("videoURL", MapUtils.getValue("videoURL", map));
                }
                if (map.containsKey("downloadURL")) {
                    videoClipMap.put("downloadURL", MapUtils.getValue("downloadURL", map));
                }
            }
            Object obj4 = map.get("startTime");
            // Times are kept only when stored as a Long; an Integer or Double value is dropped,
            // not converted.
            Long startTime = obj4 instanceof Long ? (Long) obj4 : null;
            if (startTime != null) {
                videoClipMap.put("startTime", startTime);
            }
            Object obj5 = map.get("endTime");
            Long endTime = obj5 instanceof Long ? (Long) obj5 : null;
            if (endTime != null) {
                videoClipMap.put("endTime", endTime);
            }
            Object obj6 = map.get("textOverlay");
            // textOverlay is copied only when it is a Map, and that same map object is put into
            // the entry.
            Map textOverlay = obj6 instanceof Map ? (Map) obj6 : null;
            if (textOverlay != null) {
                videoClipMap.put("textOverlay", textOverlay);
            }
            reelData.put(padIndex(index, clips.size()), videoClipMap);
        }
        return reelData;
    }

    /**
     * Reads "reels/<id>/<key>" and hands it on as a ReelRecord, calling the callback with null when
     * no user id is available or the read fails.
     */
    public static void fetchReel(String key, Function1 callback) {
        Intrinsics.checkNotNullParameter(key, "key");
        String id = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (id != null) {
            String reelPath = "reels/" + id + '/' + key;
            AppState.getServer().get(reelPath, new com.facebook.login.d_2(12, map -> callback.invoke(map != null ? new ReelRecord(new app.billing.FirebaseNode(key, map)) : null)), new com.facebook.login.d_2(13, callback));
            return;
        }
        callback.invoke((Object) null);
    }

    /**
     * Builds the extras for ReelDetailActivity: reelKey when given, and videoClips only when clips
     * is non-empty. Each clip's value map is edited in place, meaning the map returned by value()
     * and not a copy made here, to add an event map and possibly a textOverlay.
     */
    public static void startReelDetail(String reelKey, List clips, PlayableEvent event, BaseActivity baseActivity) {
        Intrinsics.checkNotNullParameter(clips, "clips");
        Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
        HashMap clipMap = new HashMap();
        if (reelKey != null) {
            clipMap.put("reelKey", reelKey);
        }
        if (!clips.isEmpty()) {
            ArrayList video_clips = new ArrayList();
            Iterator it = clips.iterator();
            while (it.hasNext()) {
                Object clipValue = ((Moment) it.next()).value();
                // Values that are not mutable maps are skipped and leave no entry in videoClips.
                Map movClip = TypeIntrinsics.isMutableMap(clipValue) ? (Map) clipValue : null;
                if (movClip != null) {
                    HashMap eventMap = new HashMap();
                    String key = null;
                    // When an event is given, its key is used even if it is null, and the clip's
                    // eventKey is not read.
                    if (event != null) {
                        key = event.getKey();
                    } else {
                        Object eventKey = MapUtils.getValue("eventKey", movClip);
                        if (eventKey instanceof String) {
                            key = (String) eventKey;
                        }
                    }
                    if (key != null) {
                        eventMap.put("key", key);
                    }
                    Object movClip2 = null;
                    // The event's name field takes precedence; the clip's eventName is used when
                    // there is no event or that field is null.
                    if (event != null) {
                        movClip2 = event.inner.getField("name");
                    }
                    if (movClip2 == null) {
                        movClip2 = MapUtils.getValue("eventName", movClip);
                    }
                    String str = movClip2 instanceof String ? (String) movClip2 : null;
                    if (str != null) {
                        eventMap.put("name", str);
                    }
                    Object movClip3 = event != null ? event.inner.getField("location") : null;
                    if (movClip3 == null) {
                        movClip3 = MapUtils.getValue("eventLocation", movClip);
                    }
                    Map eventLocation = movClip3 instanceof Map ? (Map) movClip3 : null;
                    // locationName is set only when the location map has a name key; a location
                    // without one adds nothing.
                    if (eventLocation != null && eventLocation.containsKey("name")) {
                        eventMap.put("locationName", MapUtils.getValue("name", eventLocation));
                    }
                    movClip.put("event", eventMap);
                    Object commentsValue = movClip.get("comments");
                    Map comments = commentsValue instanceof Map ? (Map) commentsValue : null;
                    if (comments != null) {
                        // Comments are keyed by the current user's id
                        String iDToken = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
                        if (iDToken == null) {
                            iDToken = "";
                        }
                        Object movClip4 = comments.get(iDToken);
                        Map commentValue = movClip4 instanceof Map ? (Map) movClip4 : null;
                        if (commentValue != null) {
                            Object movClip5 = commentValue.get("text");
                            String text = null;
                            if (movClip5 instanceof String) {
                                text = (String) movClip5;
                            }
                            if (text != null) {
                                // The current user's comment text replaces any textOverlay the
                                // clip already had with a map holding only text.
                                movClip.put("textOverlay", ComposeUtils.mapOf(new KeyValue("text", text)));
                            }
                        }
                    }
                    video_clips.add(movClip);
                }
            }
            if (reelKey != null) {
                // The preferred reel is saved only on this non-empty path, and only when a reelKey
                // is given.
                ViewFinder.getPreferences(baseActivity).edit().putString("preferredReel", reelKey).apply();
            }
            clipMap.put("videoClips", video_clips);
        }
        // Starts the activity with request code 10. With an empty clips list, the extras hold at
        // most reelKey.
        baseActivity.startActivityForResultWithParams(ReelDetailActivity.class, clipMap, 10);
    }

    public static void saveReelWithThumbnail(Context context, HashMap reelData, String reelKey, Function1 onComplete) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(reelKey, "reelKey");
        Map data = MapUtils.toMutableMap(reelData);
        // The thumbnail step runs only when thumbnail is absent and thumb is present; in every
        // other case the data is saved as is.
        if (!data.containsKey("thumbnail") && data.containsKey("thumb")) {
            Object obj = data.remove("thumb");
            String thumbUrl = obj instanceof String ? (String) obj : null;
            // If "thumb" is present but is not a string, it is dropped and the reel is saved
            // without a thumbnail.
            if (thumbUrl != null) {
                // The save is left to this RecordingRunnable, built with the data, reelKey and
                // onComplete, which BitmapTarget invokes with the loaded bitmap; this branch
                // returns without calling updateReel.
                RecordingRunnable recordingRunnable = new RecordingRunnable(data, 14, reelKey, onComplete);
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap().load(thumbUrl);
                BitmapTarget target = new BitmapTarget(recordingRunnable);
                request.getClass();
                request.into(target);
                return;
            }
            updateReel(data, reelKey, onComplete);
            return;
        }
        updateReel(data, reelKey, onComplete);
    }
}
