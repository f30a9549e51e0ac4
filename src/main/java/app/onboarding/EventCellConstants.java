/*
 * Paints the initial selection of one grid once, after the fragment knows its unselected colour,
 * then detaches itself so later layouts leave the user's toggles alone.
 */
package app.onboarding;

import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.lanvalio.profile.RolesSportsFragment;
import com.lanvalio.support.RoundedRelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Layout listener of one grid (kind 0 sports, kind 1 roles): once the unselected colour is known,
 * each cell is coloured as selected when its key was selected originally.
 */
public final class EventCellConstants implements View.OnLayoutChangeListener {
    public final RolesSportsFragment fragment;
    public final float densityMultiplier;
    public final int kind;

    public EventCellConstants(RolesSportsFragment fragment, float densityMultiplier, int kind) {
        this.fragment = fragment;
        this.densityMultiplier = densityMultiplier;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The root view's listener finds the unselected colour; until then the cells keep theirs.
        if (fragment.unselectedColor == Color.TRANSPARENT) return;
        // The listener detaches only after the colour is ready. Early layout passes return while
        // still attached, so a later pass still gets to paint the cells.
        v.removeOnLayoutChangeListener(this);
        GridLayout grid = kind == 0 ? fragment.sportGrid : fragment.roleGrid;
        ArrayList keys = kind == 0 ? fragment.sportList : fragment.roleList;
        HashSet selected = kind == 0 ? fragment.sportSet : fragment.roleSet;
        // Keys and cells are matched by index, so children must have been added to the grid in
        // list order. The loop stops at the shorter of the two; for example, 5 keys and 4 cells
        // paint only 4 cells.
        for (int i = 0; i < keys.size() && i < grid.getChildCount(); i++) {
            fragment.setCellSelected((RoundedRelativeLayout) grid.getChildAt(i), selected.contains(keys.get(i)));
        }
    }
}
