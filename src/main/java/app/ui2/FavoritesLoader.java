/*
 * Drives a FavoritesFragment's filtering and paging. Toggling a tag edits the filter criteria kept
 * in the fragment's extras JSON and then reloads the fragment. A Volley reply holding a page of
 * video clips is turned into database nodes, appended to allEvents, and followed by a re-run of
 * the fragment's filter. Both network handlers clear the fragment's pending flag and set whether
 * the adapter shows its loader. onNode pushes the current filtered list into the adapter.
 */
package app.ui2;

import android.util.Log;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.Seekable;
import app.bowling.scoreboard.JsonUtils;
import app.core.TagColor;
import app.core.TagSelectionCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesLoader implements TagSelectionCallback, Response.Listener, Response.ErrorListener, NodeVisitor {
    public final FavoritesFragment fragment;

    public FavoritesLoader(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    /**
     * Adds the criterion when z is true and removes it when z is false. A name that pairs with a
     * TagColor in the loop goes into the anyTag array, "favorites" toggles isFavorite, and "goal"
     * toggles isGoal.
     */
    public final void updateTagFilter(String str, boolean z) {
        int i = FavoritesFragment.initialMode;
        FavoritesFragment favoritesFragment = this.fragment;
        favoritesFragment.getClass();
        try {
            // Known tag names go into the "anyTag" filter list
            TagColor matchingTag = null;
            for (TagColor tagItem : TagColor.values()) {
                if (u8.l_2.m(tagItem.getTagName(), str)) {
                    matchingTag = tagItem;
                    break;
                }
            }
            boolean z2 = matchingTag != null;
            JSONObject jSONObject = favoritesFragment.extras;
            if (z2) {
                // The stored array is copied into a list, edited and written back as a new
                // JSONArray; for example, anyTag ["a"] plus "b" becomes ["a","b"].
                List list = jSONObject.has("anyTag") ? JsonUtils.toList((JSONArray) jSONObject.get("anyTag")) : new ArrayList();
                if (z) {
                    list.add(str);
                } else {
                    list.remove(str);
                }
                // When the list becomes empty, the anyTag key is removed entirely rather than left
                // as an empty array.
                if (list.size() > 0) {
                    jSONObject.putOpt("anyTag", new JSONArray(list));
                } else {
                    jSONObject.remove("anyTag");
                }
            } else if (str.equals("favorites")) {
                if (z) {
                    jSONObject.putOpt("isFavorite", Boolean.TRUE);
                } else {
                    jSONObject.remove("isFavorite");
                }
            } else if (str.equals("goal")) {
                if (z) {
                    jSONObject.putOpt("isGoal", Boolean.TRUE);
                } else {
                    jSONObject.remove("isGoal");
                }
            }
        } catch (JSONException e) {
            throw new kotlin.NoWhenBranchMatchedException(e);
        }
        // The reload runs even when the name matched none of the criteria above.
        favoritesFragment.load(null);
    }

    @Override
    public final void onNode(Moment moment) {
        FavoritesFragment favoritesFragment = this.fragment;
        GroupedVideoAdapter groupedVideoAdapter = favoritesFragment.adapter;
        groupedVideoAdapter.updateVideos(favoritesFragment.filteredEvents);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        int i = FavoritesFragment.initialMode;
        FavoritesFragment favoritesFragment = this.fragment;
        favoritesFragment.getClass();
        if (volleyError != null) {
            Log.e("VideoApp", "Failed to get favorites", volleyError);
        } else {
            Log.e("VideoApp", "Failed to get favorites (unknown error)");
        }
        // The cleanup matches the success path's, except that the loader is always turned off.
        favoritesFragment.pending = false;
        GroupedVideoAdapter groupedVideoAdapter = favoritesFragment.adapter;
        if (groupedVideoAdapter != null) {
            groupedVideoAdapter.setShowLoader(false);
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        FavoritesFragment favoritesFragment = this.fragment;
        boolean z;
        if (jSONObject != null) {
            int i = FavoritesFragment.initialMode;
            favoritesFragment.getClass();
            // A null reply, or one without a videoClips array, sets z to false and hides the
            // loader.
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("videoClips");
            if (jSONArrayOptJSONArray != null) {
                // An empty array also sets z to false, yet pageIndex is still advanced.
                z = jSONArrayOptJSONArray.length() > 0;
                favoritesFragment.pageIndex++;
                // The current user's ID token keys the new tags map, so requesterTags ["x"]
                // becomes tags {token: ["x"]}.
                String idToken = ((AuthManager) AppState.databaseAuth).getIdToken();
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < jSONArrayOptJSONArray.length(); i2++) {
                    JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i2);
                    if (jSONObjectOptJSONObject != null) {
                        String strOptString = jSONObjectOptJSONObject.optString("key", "");
                        // Clips without a key are skipped.
                        if (!strOptString.isEmpty()) {
                            try {
                                HashMap mapD = JsonUtils.toMap(jSONObjectOptJSONObject);
                                HashMap mapHashMap = new HashMap();
                                mapHashMap.put(idToken, mapD.get("requesterTags"));
                                mapD.put("tags", mapHashMap);
                                mapD.remove("requesterTags");
                                // eventKey is copied to eventID, so the node map carries both
                                // names.
                                mapD.put("eventID", mapD.get("eventKey"));
                                Seekable seekableH = AppState.database.getNodeRefWithParams("VideoClips/" + strOptString, mapD);
                                // idCounter is static and incremented once per clip, giving clips
                                // distinct positions in load order across every fragment instance.
                                seekableH.setPosition(FavoritesFragment.idCounter++);
                                arrayList.add(seekableH);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // New clips are appended after those from earlier pages, and then the filter is
                // re-run over the whole list.
                favoritesFragment.allEvents.addAll(arrayList);
                favoritesFragment.applyFilter();
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        favoritesFragment.pending = false;
        GroupedVideoAdapter groupedVideoAdapter = favoritesFragment.adapter;
        if (groupedVideoAdapter != null) {
            groupedVideoAdapter.setShowLoader(z);
        }
    }
}
