/*
 * Routes one Volley response to one of two screens, chosen by the kind fixed at construction. For
 * kind 1, index is a row in the members list and target is a CompanyMembersActivity. For every
 * other kind, index is a request number compared with SearchState.currentPage, and target is a
 * MentionSuggestionView. target is cast to the type its kind expects, so pairing a kind with the
 * wrong screen throws ClassCastException.
 */
package com.google.android.material.sidesheet;

import android.widget.ListAdapter;

import com.android.volley.Response;
import com.lanvalio.companies.CompanyMembersActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.search.MentionSuggestionView;
import app.search.SearchState;
import app.search.Suggestion;
import app.search.SuggestionAdapter;

/**
 * Response listener of the app's own screens. Kind 0 takes the event search panel's suggestions
 * for request number index; kind 1 drops the removed company member at row index.
 */
public final class c_2 implements Response.Listener {
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * The two-argument form sets kind 0, so it always takes the suggestion path.
     */
    public c_2(int index, Object target) {
        this(index, 0, target);
    }

    public c_2(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.kind) {
            case 1:
                CompanyMembersActivity activity = (CompanyMembersActivity) this.target;
                activity.hideProgress();
                // The bound check skips the removal when the list has shrunk since the request
                // went out, instead of throwing IndexOutOfBoundsException. The adapter is notified
                // either way.
                if (this.index < activity.members.size()) {
                    activity.members.remove(this.index);
                }
                activity.adapter.notifyDataSetChanged();
                return;
            default:
                // An answer to an older query (the text has changed since) is dropped.
                if (this.index != SearchState.currentPage) {
                    return;
                }
                MentionSuggestionView view = (MentionSuggestionView) this.target;
                // obj is cast to JSONObject. A missing or non-array "suggestions" field leaves the
                // list empty, and that empty list still replaces the shared suggestions below.
                JSONArray array = ((JSONObject) obj).optJSONArray("suggestions");
                ArrayList<Suggestion> suggestions = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so one bad item does not
                        // drop the rest.
                        if (item != null) {
                            suggestions.add(new Suggestion(item));
                        }
                    }
                }
                // The shared list is replaced before the adapter is told, so the adapter reads the
                // new suggestions when it redraws.
                SearchState.suggestions = suggestions;
                ListAdapter adapter = view.suggestionList.getAdapter();
                // Only a SuggestionAdapter is refreshed. Any other adapter, or none, leaves the
                // list unrefreshed even though SearchState already holds the new data.
                if (adapter instanceof SuggestionAdapter) {
                    ((SuggestionAdapter) adapter).notifyDataSetChanged();
                }
                return;
        }
    }
}
