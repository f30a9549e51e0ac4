/*
 * Holds one adapter reference, set once in the constructor, and adds no behaviour of its own.
 */
package cells;

import app.event.ui.ClipPagerAdapter;

/**
 * The clip cell's link back to the pager adapter that made it; the cell's action handlers reach
 * the browser, and through it the feed, by way of owner.
 */
public final class ClipCellListener {
    public final ClipPagerAdapter owner;

    public ClipCellListener(ClipPagerAdapter owner) {
        this.owner = owner;
    }
}
