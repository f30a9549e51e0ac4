/*
 * Handles editor actions for two different owners, chosen by kind, and casts owner to match. Any
 * kind other than 2 takes the search branch. That branch turns the typed query into a "text"
 * suggestion, makes it the current selection and sole suggestion in SearchState, refreshes the
 * list and then starts the search.
 */
package app.companies;

import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import app.login.PasswordFieldHolder;
import app.search.MentionSuggestionView;
import app.search.SearchState;
import app.search.Suggestion;
import app.search.SuggestionAdapter;

/**
 * Shared editor-action listener; the kind picks the field: 2 the login password field (submits the
 * form), 4 the event search field (searches the typed text).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 2:
                ((PasswordFieldHolder) this.owner).adapter.submit();
                return true;
            default:
                MentionSuggestionView view = (MentionSuggestionView) this.owner;
                // Only the keyboard's search key (3) with some text starts a search.
                if (actionId != 3 || SearchState.query.length() == 0) {
                    // Returning false leaves the key to the system's default handling.
                    return false;
                }
                // json is the suggestion itself; params wraps that same object under "suggestion"
                // for runSearch.
                JSONObject json = new JSONObject();
                JSONObject params = new JSONObject();
                try {
                    json.put("type", "text");
                    json.put("value", SearchState.query);
                    params.put("suggestion", json);
                } catch (org.json.JSONException e) {
                    // put throws only for a null name or a non-finite number, and neither occurs
                    // here.
                    throw new IllegalStateException(e);
                }
                // The typed text is searched as a "text" suggestion, the same way as a tapped one.
                Suggestion suggestion = new Suggestion(json);
                // The query is cleared before the search runs, so the typed text now lives only in
                // the selected suggestion.
                SearchState.query = "";
                SearchState.selected = suggestion;
                // The list is cut to the one searched suggestion, and the adapter is told so it
                // redraws.
                SearchState.suggestions = java.util.Collections.singletonList(suggestion);
                ListAdapter adapter = view.suggestionList.getAdapter();
                // Other adapter types, or no adapter, skip the refresh; the search still runs.
                if (adapter instanceof SuggestionAdapter) {
                    ((SuggestionAdapter) adapter).notifyDataSetChanged();
                }
                view.runSearch(params);
                return true;
        }
    }
}
