/*
 * Receives search result pages for the mention suggestion view, with the mode given at
 * construction choosing between a first page and a later one. Mode 0 hides the progress view,
 * shows the result grid, replaces SearchState.results with the response's results array and
 * records totalEntryCount and the next page object. Any other mode appends the response's results
 * to the stored list and updates the next page object. Both modes redraw the given ResultAdapter
 * from SearchState.
 */
package app.search;

import android.view.View;
import collections.CollectionUtils2;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResponseListener implements Response.Listener {

    public final int mode;
    public final ResultAdapter resultsAdapter;
    public final MentionSuggestionView owner;

    public SearchResponseListener(MentionSuggestionView mentionSuggestionView, ResultAdapter resultsAdapter, int i) {
        this.mode = i;
        this.owner = mentionSuggestionView;
        this.resultsAdapter = resultsAdapter;
    }

    @Override
    public final void onResponse(Object object) {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) object;
                MentionSuggestionView mentionSuggestionView = this.owner;
                u8.l_2.y(mentionSuggestionView, "this$0");
                ResultAdapter resultsAdapter = this.resultsAdapter;
                u8.l_2.y(resultsAdapter, "$resAdapter");
                mentionSuggestionView.progressView.setVisibility(View.GONE);
                mentionSuggestionView.resultGrid.setVisibility(View.VISIBLE);
                JSONArray optJSONArray = jSONObject.optJSONArray("results");
                ArrayList entries = new ArrayList<>();
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2;
                    try {
                        // Each element must be an object; getJSONObject throws JSONException
                        // otherwise, which is rethrown unchecked.
                        jSONObject2 = optJSONArray.getJSONObject(i);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    u8.l_2.x(jSONObject2, "getJSONObject(...)");
                    entries.add(jSONObject2);
                }
                int i2 = SearchState.currentPage;
                // optInt gives 0 when totalEntryCount is missing, which shows the no-results view
                // below.
                SearchState.totalEntries = jSONObject.optInt("totalEntryCount");
                SearchState.results = entries;
                SearchState.nextPage = jSONObject.optJSONObject("next");
                resultsAdapter.notifyDataSetChanged();
                // 8 is GONE and 0 is VISIBLE: a count of 12 hides the no-results view and a count
                // of 0 shows it.
                mentionSuggestionView.noResultsView.setVisibility(SearchState.totalEntries > 0 ? 8 : 0);
                return;
            default:
                JSONObject jSONObject3 = (JSONObject) object;
                MentionSuggestionView mentionSuggestionView2 = this.owner;
                u8.l_2.y(mentionSuggestionView2, "this$0");
                ResultAdapter resultsAdapter2 = this.resultsAdapter;
                u8.l_2.y(resultsAdapter2, "$resAdapter");
                JSONArray optJSONArray2 = jSONObject3.optJSONArray("results");
                // The new page is added after the stored results: with 20 stored and 20 in the
                // response, results holds 40 afterwards.
                ArrayList list = CollectionUtils2.toList(SearchState.results);
                int length2 = optJSONArray2.length();
                for (int i3 = 0; i3 < length2; i3++) {
                    JSONObject jSONObject4;
                    try {
                        jSONObject4 = optJSONArray2.getJSONObject(i3);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    u8.l_2.x(jSONObject4, "getJSONObject(...)");
                    list.add(jSONObject4);
                }
                SearchState.results = list;
                // nextPage becomes null when the response has no next object.
                SearchState.nextPage = jSONObject3.optJSONObject("next");
                // Cleared once a later page arrives (or its request fails), so another page can then
                // be requested.
                mentionSuggestionView2.fetching = false;
                resultsAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
