/*
 * Forwards RecyclerView scroll events to a SectionsTableFragment. State changes set its dragging
 * flag and call its idle, stopped and settling hooks. Each scroll adds to its running totalScrollY
 * and slides the filter bar and tag selector up along with the first visible row.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewStateBinding;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.common.TagSelectorView;

public final class SectionsScrollListener extends RecyclerView.OnScrollListener {
    public final SectionsTableFragment fragment;

    public SectionsScrollListener(SectionsTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // States 0, 1 and 2 are handled here as idle, dragging and settling, in that order.
        if (newState == 0) {
            this.fragment.dragging = false;
            // dragging is cleared before onIdle, and onIdle runs before onScrollStopped.
            this.fragment.onIdle();
            this.fragment.onScrollStopped();
        } else if (newState == 1) {
            this.fragment.dragging = true;
        } else if (newState == 2) {
            this.fragment.onSettling();
        }
    }

    @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SectionsTableFragment sectionsTableFragment = this.fragment;
        sectionsTableFragment.totalScrollY += dy;
        // Clamped at zero so that upward scrolls can't push the running total below the top.
        if (sectionsTableFragment.totalScrollY < 0) {
            sectionsTableFragment.totalScrollY = 0;
        }
        // While the filter field holds text, the bar is pinned fully in view and the tag selector
        // is left where it is.
        if (((EditText) ((ViewStateBinding) sectionsTableFragment.binding.filter).labelView).getText().toString().length() > 0) {
            ((ViewStateBinding) sectionsTableFragment.binding.filter).asConstraintLayout().setTranslationY(0.0f);
            return;
        }
        View firstChild = recyclerView.getChildAt(0);
        int top;
        if (firstChild == null) {
            top = 0;
        } else {
            // top is how far the first visible row has moved above the list's top padding, so it
            // turns positive once the row scrolls up.
            top = -(firstChild.getTop() - ((RecyclerView) sectionsTableFragment.binding.recyclerView).getPaddingTop());
        }
        // The search bar slides up with the list, but never more than its own height
        float translationY = -(float) Math.min(((ViewStateBinding) sectionsTableFragment.binding.filter).asConstraintLayout().getHeight() - 3, Math.max(top, 0));
        ((ViewStateBinding) sectionsTableFragment.binding.filter).asConstraintLayout().setTranslationY(translationY);
        ((TagSelectorView) sectionsTableFragment.binding.tagSelector).setTranslationY(translationY);
    }
}
