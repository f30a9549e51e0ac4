/*
 * Listens to the sport picker's grid and, whenever the grid's width changes, gives every child the
 * same square size. It then sets the grid's height to fit the given number of rows, with a gap
 * between the cells and around them.
 */
package com.lanvalio.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Sizes the sport picker's cells as squares that fill the grid's width once it is laid out, and
 * the grid's height to its rows.
 */
public final class GridLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SportSelectionView owner;
    public final float density;
    public final int rows;

    public GridLayoutChangeListener(SportSelectionView owner, float density, int rows) {
        this.owner = owner;
        this.density = density;
        this.rows = rows;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Only a change of width resizes the cells, so the new sizes don't loop back here.
        if (right - left == oldRight - oldLeft) {
            return;
        }
        GridLayout grid = (GridLayout) v;
        // At least 1, so the division below never divides by zero or by a negative count.
        int columns = Math.max(grid.getColumnCount(), 1);
        // the same gap that SportSelectionView puts around each cell
        int separator = (int) density * 2;
        // Width minus columns + 1 gaps, split evenly: width 1080, 3 columns and separator 6 give
        // (1080 - 24) / 3 = 352.
        int cell = (right - left - (columns + 1) * separator) / columns;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = cell;
            params.height = cell;
            child.setLayoutParams(params);
        }
        ViewGroup.LayoutParams gridParams = grid.getLayoutParams();
        // Each row adds a cell and a gap, plus one gap at the bottom: 2 rows of 352 with gap 6
        // give 2 * 358 + 6 = 722.
        gridParams.height = rows * (cell + separator) + separator;
        grid.setLayoutParams(gridParams);
    }
}
