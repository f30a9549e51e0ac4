/*
 * Smooth scroller that aligns the target with the top of the list and takes a fixed time for every
 * scroll.
 */
package app.reels;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class TopSnapScroller extends LinearSmoothScroller {
    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        // Returns the same 300 for any distance; dx is not used.
        return 300;
    }

    public TopSnapScroller(Context context) {
        super(context);
    }
}
