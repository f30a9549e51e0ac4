/*
 * Applies the circles query reply to a CircleManager. Entries from circlesV2 and followedCircles
 * are merged into one array, each is stored through putCircle under the manager's lock, and
 * circles no longer present are pruned. The new key set is then swapped in, the optional done
 * callback runs and any pending fragment is notified. On error it logs, clears loading and still
 * runs the callback.
 */
package app.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.HashSet;

import app.billing.AppState;
import app.bowling.scoreboard.JsonUtils;
import app.ui2.CallbackFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CirclesResponseListener implements Response.Listener, Response.ErrorListener {
    public final CircleManager owner;
    public final DoneCallback callback;

    public CirclesResponseListener(CircleManager owner, DoneCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        CircleManager circleManager = this.owner;
        circleManager.getClass();
        if (volleyError != null) {
            Log.e("Matchday", "Failed to get circles", volleyError);
        } else {
            Log.e("Matchday", "Failed to get circles (unknown error)");
        }
        // Clearing the flag lets the next fetchCircles call go through.
        circleManager.loading = false;
        DoneCallback doneCallback = this.callback;
        if (doneCallback != null) {
            doneCallback.onDone();
        }
    }

    @Override
    public final void onResponse(Object obj) {
        CircleManager circleManager = this.owner;
        DoneCallback doneCallback = this.callback;
        JSONObject jSONObject = (JSONObject) obj;
        circleManager.getClass();
        // A null reply leaves loading set, so later fetchCircles calls return early.
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("userProfile");
                if (optJSONObject2 != null) {
                    // A circle present in both arrays is put twice; the second write updates the
                    // same node.
                    JSONArray jSONArray = new JSONArray();
                    JSONArray optJSONArray = optJSONObject2.optJSONArray("circlesV2");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            jSONArray.put(optJSONArray.optJSONObject(i));
                        }
                    }
                    JSONArray optJSONArray2 = optJSONObject2.optJSONArray("followedCircles");
                    if (optJSONArray2 != null) {
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            jSONArray.put(optJSONArray2.optJSONObject(i2));
                        }
                    }
                    // The server's timeStamp is used when present, otherwise the current clock
                    // time; every circle in this reply gets the same value.
                    circleManager.timestamp = jSONObject.optLong("timeStamp", AppState.getClock().now());
                    // Holding the manager's lock keeps the puts, the pruning and the key swap
                    // together against its other synchronized methods.
                    synchronized (circleManager) {
                        HashSet circleKeys = new HashSet();
                        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                            try {
                                JSONObject circle = (JSONObject) jSONArray.get(i3);
                                String key = circle.getString("key");
                                circleKeys.add(key);
                                HashMap map = JsonUtils.toMap(circle);
                                circleManager.putCircle(key, circleManager.timestamp, map);
                            } catch (Exception e) {
                                // An entry without a key, or one that fails conversion, is logged
                                // and left out of the key set, so pruning may remove its circle.
                                Log.e("Matchday", "Failed to get circle key from list");
                            }
                        }
                        // Must run before keys is replaced, because pruning diffs against the old
                        // set. Example: old {a, b} and new {b, c} unwatches a.
                        circleManager.pruneCircles(circleKeys);
                        circleManager.keys = circleKeys;
                        if (doneCallback != null) {
                            doneCallback.onDone();
                        }
                        // The pending fragment is cast to CircleLoadCallback and told, with nulls,
                        // that the list changed.
                        CallbackFragment callbackFragment = circleManager.pendingCallback;
                        if (callbackFragment != null) {
                            ((CircleLoadCallback) callbackFragment).onLoaded(null, null);
                        }
                    }
                }
            }
            // Reached for any non-null reply, including one without data or userProfile, where no
            // callback runs.
            circleManager.loading = false;
        }
    }
}
