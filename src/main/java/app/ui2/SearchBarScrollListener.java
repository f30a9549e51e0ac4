/*
 * Links a SearchableListFragment's list scrolling to its search bar. It tracks whether the user is
 * dragging, takes focus from the search field when dragging starts, and slides the filter bar up
 * as the list scrolls until the bar is fully hidden.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchBarScrollListener extends RecyclerView.OnScrollListener {
    public final /* synthetic */ SearchableListFragment f$0;

    public /* synthetic */ SearchBarScrollListener(SearchableListFragment searchableListFragment) {
        this.f$0 = searchableListFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        SearchableListFragment searchableListFragment = this.f$0;
        // State 0 is RecyclerView.SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; the settling
        // state 2 leaves scrolling as it is.
        if (i != 0) {
            if (i == 1) {
                searchableListFragment.scrolling = true;
                View view = searchableListFragment.searchField;
                if (view != null) {
                    view.clearFocus();
                }
            }
        } else {
            searchableListFragment.scrolling = false;
            searchableListFragment.onScrollIdle();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        SearchableListFragment searchableListFragment = this.f$0;
        if (searchableListFragment.filterView == null) {
            return;
        }
        // While the search field holds text, the bar stays fully visible.
        if (searchableListFragment.searchField.getText().toString().length() > 0) {
            searchableListFragment.filterView.setTranslationY(0.0f);
            return;
        }
        int i3 = 0;
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int i4 = -(childAt.getTop() - recyclerView.getPaddingTop());
            int findFirstVisibleItemPosition = searchableListFragment.layoutManager.findFirstVisibleItemPosition();
            // The offset assumes rows of equal height. Example: rows 100 px tall, first visible
            // position 3 and a child top 40 px above the padding give 340, so a 120 px bar is
            // moved up by its full 120.
            i3 = childAt.getHeight() * findFirstVisibleItemPosition + i4;
        }
        View view = searchableListFragment.filterView;
        float f = (float) (-Math.min(view.getHeight(), i3));
        view.setTranslationY(f);
    }
}
