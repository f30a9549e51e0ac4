/*
 * Click handler shared by two buttons of the mention suggestion view, with the mode given at
 * construction choosing the action. Mode 0 drops focus from the search field and asks the view's
 * callback to hide the overlay. Any other mode empties the field, resets the shared SearchState
 * query, selection and suggestion list, shows the suggestion list instead of the result grid and
 * hides the no-results view.
 */
package app.search;

import android.view.View;
import android.widget.ListAdapter;

import collections.EmptyLists;

public final class SearchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 closes the overlay, every other value clears the search.
     */
    public final int mode;
    public final MentionSuggestionView owner;

    public SearchClickListener(int i, MentionSuggestionView mentionSuggestionView) {
        this.mode = i;
        this.owner = mentionSuggestionView;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                MentionSuggestionView mentionSuggestionView = this.owner;
                u8.l_2.y(mentionSuggestionView, "this$0");
                mentionSuggestionView.searchField.clearFocus();
                mentionSuggestionView.callback.hideOverlay();
                return;
            default:
                MentionSuggestionView mentionSuggestionView2 = this.owner;
                u8.l_2.y(mentionSuggestionView2, "this$0");
                mentionSuggestionView2.searchField.setText("");
                // SearchState is static, so this reset reaches every SuggestionAdapter reading it;
                // the notifyDataSetChanged call below makes the list redraw from it.
                SearchState.query = "";
                SearchState.selected = null;
                SearchState.suggestions = EmptyLists.ITEMS;
                mentionSuggestionView2.suggestionList.setVisibility(View.VISIBLE);
                mentionSuggestionView2.resultGrid.setVisibility(View.GONE);
                ListAdapter adapter = mentionSuggestionView2.suggestionList.getAdapter();
                SuggestionAdapter suggestionAdapter = null;
                // Only a SuggestionAdapter is refreshed; any other adapter, or none, is left
                // alone.
                if (adapter instanceof SuggestionAdapter) {
                    suggestionAdapter = (SuggestionAdapter) adapter;
                }
                if (suggestionAdapter != null) {
                    suggestionAdapter.notifyDataSetChanged();
                }
                mentionSuggestionView2.noResultsView.setVisibility(View.GONE);
                return;
        }
    }
}
