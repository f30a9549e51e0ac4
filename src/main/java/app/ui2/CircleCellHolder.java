/*
 * Wraps a CircleCell as a list item holder and gives the cell's binding root view to ItemHolder as
 * its view.
 */
package app.ui2;

import com.lanvalio.CircleCell;
import app.bowling.scoreboard.ItemHolder;

public final class CircleCellHolder extends ItemHolder {
    public final CircleCell cell;

    public CircleCellHolder(CircleListAdapter adapter, CircleCell cell) {
        super(adapter, cell.getBinding().rootView);
        this.cell = cell;
    }
}
