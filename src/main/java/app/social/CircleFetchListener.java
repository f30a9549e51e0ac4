/*
 * Handles the reply to a request for a user's circles. On success it turns each circle object in
 * one array of the profile into a map, clears the owner's loading flag and hands the list to the
 * callback; on failure it logs, clears the flag and hands the callback null. The type chosen at
 * construction picks the array: 0 reads followedCircles and any other value reads circlesV2. The
 * owner's loading flag is the state shared with CircleManager.
 */
package app.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;

public final class CircleFetchListener implements Response.Listener, Response.ErrorListener {
    /**
     * Only matters in onResponse; onErrorResponse does the same work for every value.
     */
    public final int type;
    public final CircleManager owner;
    /**
     * May be null, in which case results are dropped once the flag is cleared.
     */
    public final ListCallback callback;

    public CircleFetchListener(CircleManager owner, ListCallback callback, int type) {
        this.type = type;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = this.type;
        ListCallback listCallback = this.callback;
        CircleManager circleManager = this.owner;
        switch (i) {
            case 1:
                // Dereferences the owner, so a null owner fails here with a NullPointerException
                // before anything is logged.
                circleManager.getClass();
                if (volleyError != null) {
                    Log.e("Matchday", "Failed to get circles", volleyError);
                } else {
                    Log.e("Matchday", "Failed to get circles (unknown error)");
                }
                // Cleared on error so the owner's loading guard stops rejecting new fetches.
                circleManager.loading = false;
                if (listCallback != null) {
                    // Null tells the callback the fetch failed, as opposed to an empty list for a
                    // profile with no circles.
                    listCallback.onList(null);
                    break;
                }
                break;
            default:
                circleManager.getClass();
                if (volleyError != null) {
                    Log.e("Matchday", "Failed to get circles", volleyError);
                } else {
                    Log.e("Matchday", "Failed to get circles (unknown error)");
                }
                circleManager.loading = false;
                if (listCallback != null) {
                    listCallback.onList(null);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        int i = this.type;
        ListCallback listCallback = this.callback;
        JSONObject jSONObject = (JSONObject) obj;
        CircleManager circleManager = this.owner;
        switch (i) {
            case 0:
                circleManager.getClass();
                // A null reply returns at once: loading stays set and the callback is never
                // called.
                if (jSONObject != null) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    // Missing data skips the callback entirely but still clears loading below.
                    if (optJSONObject != null) {
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("userProfile");
                        if (optJSONObject2 != null) {
                            JSONArray optJSONArray = optJSONObject2.optJSONArray("followedCircles");
                            if (optJSONArray != null) {
                                try {
                                    ArrayList arrayList = new ArrayList();
                                    // Example: three objects in followedCircles give a list of
                                    // three maps in the same order.
                                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                        arrayList.add(JsonUtils.toMap((JSONObject) optJSONArray.get(i2)));
                                    }
                                    circleManager.loading = false;
                                    if (listCallback != null) {
                                        listCallback.onList(arrayList);
                                        // On success loading is cleared above, before the list
                                        // is delivered.
                                        return;
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached when userProfile or the array is missing, or conversion failed.
                        if (listCallback != null) {
                            listCallback.onList(null);
                        }
                    }
                    // Clears loading for every non-null reply that did not already return with a
                    // list.
                    circleManager.loading = false;
                    return;
                }
                return;
            default:
                circleManager.getClass();
                if (jSONObject != null) {
                    JSONObject optJSONObject3 = jSONObject.optJSONObject("data");
                    if (optJSONObject3 != null) {
                        JSONObject optJSONObject4 = optJSONObject3.optJSONObject("userProfile");
                        if (optJSONObject4 != null) {
                            // Same steps as type 0, reading circlesV2 instead.
                            JSONArray optJSONArray2 = optJSONObject4.optJSONArray("circlesV2");
                            if (optJSONArray2 != null) {
                                try {
                                    ArrayList arrayList2 = new ArrayList();
                                    for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                                        arrayList2.add(JsonUtils.toMap((JSONObject) optJSONArray2.get(i3)));
                                    }
                                    circleManager.loading = false;
                                    if (listCallback != null) {
                                        listCallback.onList(arrayList2);
                                        return;
                                    }
                                    return;
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        if (listCallback != null) {
                            listCallback.onList(null);
                        }
                    }
                    circleManager.loading = false;
                    return;
                }
                return;
        }
    }
}
