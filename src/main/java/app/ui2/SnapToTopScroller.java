/*
 * Smooth-scrolls a SectionsTableFragment list so the target row lines up with the top, then stops
 * 60 density-independent pixels short of it.
 */
package app.ui2;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.lanvalio.SectionsTableFragment;

public final class SnapToTopScroller extends LinearSmoothScroller {
    public final SectionsTableFragment fragment;

    public SnapToTopScroller(SectionsTableFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override public final int getVerticalSnapPreference() {
        // -1 makes LinearSmoothScroller align the target with the start of the list.
        return -1;
    }

    @Override public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // At a display density of 2.0, 120 px is taken off the distance, so the row stops 120 px
        // below the top.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - (int) (((float) 60) * this.fragment.getDisplayDensity());
    }
}
