/*
 * A Runnable that smooth-scrolls the fragment's RecyclerView to index with a SnapToTopScroller
 * built for that fragment.
 */
package app.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.SectionsTableFragment;

import app.ui2.SnapToTopScroller;

/**
 * Scrolls a sectioned list to a row once it has been regrouped, chosen by kind. Kind 2 is the date
 * grouping change of SectionsTableFragment: the row is brought to the top, below the date header.
 */
public final class ScrollToSessionTask implements Runnable {
    public final int index;
    public final int kind;
    public final SectionsTableFragment fragment;

    public ScrollToSessionTask(int index, int kind, SectionsTableFragment fragment) {
        this.index = index;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.fragment.getRecyclerView();
        // A fragment whose view is gone has nothing to scroll.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // A new scroller is made on every run, bound to the fragment and to the list's context.
        SnapToTopScroller scroller = new SnapToTopScroller(this.fragment, recyclerView.getContext());
        // The target is set before startSmoothScroll, which then moves the list toward that
        // adapter position.
        scroller.setTargetPosition(this.index);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }
}
