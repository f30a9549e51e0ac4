/*
 * One row of the circle edit list: its cell type, its payload, and, for name rows, the city and
 * sport.
 */
package app.circles;

import com.lanvalio.circles.CircleEditActivity;

public final class CircleListItem {
    public String city;
    public String sport;
    public final CellType type;
    /**
     * Each item takes the next value of the activity's shared counter as its stable id.
     */
    public final long uniqueId = CircleEditActivity.instanceCount++;
    public Object value;

    public CircleListItem(CellType cellType, Object obj) {
        this.type = cellType;
        this.value = obj;
    }
}
