/*
 * Handles item taps in two lists of the mention suggestion view, with the mode given at
 * construction choosing which. In mode 0 a tapped suggestion row, whose tag is a Suggestion, fills
 * the search field with its value, becomes the SearchState selection, and is passed to runSearch
 * inside a new JSON body under the suggestion key. In any other mode a tapped result row, whose
 * tag is a JSONObject, opens EventActivity with that object's key as the eventKey extra.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lanvalio.event.EventActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchItemClickListener2 implements AdapterView.OnItemClickListener {

    public final int mode;
    public final MentionSuggestionView owner;

    public SearchItemClickListener2(int i, MentionSuggestionView mentionSuggestionView) {
        this.mode = i;
        this.owner = mentionSuggestionView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String optString;
        switch (this.mode) {
            case 0:
                MentionSuggestionView mentionSuggestionView = this.owner;
                u8.l_2.y(mentionSuggestionView, "this$0");
                Object tag = view.getTag();
                // Rows whose tag is not a Suggestion are ignored.
                Suggestion suggestion = tag instanceof Suggestion ? (Suggestion) tag : null;
                if (suggestion != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // A suggestion without JSON is sent as an empty object.
                        jSONObject.putOpt("suggestion", suggestion.json != null ? suggestion.json : new JSONObject());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    mentionSuggestionView.searchField.setText(suggestion.value);
                    // The query is reset to empty while the field shows the chosen value.
                    SearchState.query = "";
                    SearchState.selected = suggestion;
                    SearchState.suggestions = u8.l_2.s0(suggestion);
                    ListAdapter adapter = mentionSuggestionView.suggestionList.getAdapter();
                    SuggestionAdapter suggestionAdapter = null;
                    if (adapter instanceof SuggestionAdapter) {
                        suggestionAdapter = (SuggestionAdapter) adapter;
                    }
                    if (suggestionAdapter != null) {
                        suggestionAdapter.notifyDataSetChanged();
                    }
                    // Runs after the suggestion list has been refreshed, using the body built
                    // above.
                    mentionSuggestionView.runSearch(jSONObject);
                    return;
                }
                return;
            default:
                MentionSuggestionView mentionSuggestionView2 = this.owner;
                u8.l_2.y(mentionSuggestionView2, "this$0");
                Object tag2 = view.getTag();
                JSONObject jSONObject2 = tag2 instanceof JSONObject ? (JSONObject) tag2 : null;
                // optString with a null fallback gives null when key is absent, so a row without a
                // key, or without a JSONObject tag, does nothing.
                if (jSONObject2 == null || (optString = jSONObject2.optString("key", null)) == null) {
                    return;
                }
                Intent intent = new Intent(mentionSuggestionView2.activity, EventActivity.class);
                intent.putExtra("eventKey", optString);
                mentionSuggestionView2.activity.startActivity(intent);
                return;
        }
    }
}
