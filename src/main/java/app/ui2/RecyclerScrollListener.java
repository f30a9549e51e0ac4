/*
 * Tracks whether the discovery list is scrolling, and refreshes its visible cells once scrolling
 * stops.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final DiscoveryFragment target;

    public RecyclerScrollListener(DiscoveryFragment discoveryFragment) {
        this.target = discoveryFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i2) {
        DiscoveryFragment discoveryFragment = target;
        // State 0 is idle, 1 is dragging and 2 is settling; the cells are updated only on idle,
        // and any other state changes nothing.
        if (i2 == 0) {
            discoveryFragment.initialized = false;
            discoveryFragment.updateVisibleCells();
        } else if (i2 == 1) {
            discoveryFragment.initialized = true;
        } else {
            if (i2 != 2) {
                return;
            }
            discoveryFragment.initialized = true;
        }
    }
}
