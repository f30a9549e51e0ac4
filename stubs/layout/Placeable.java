// Stand-in for Compose UI's Placeable as the layout/app.ui copies name it: its size, its measured size, its alignment lines and where it was placed.
package layout;

import java.util.HashMap;
import java.util.Map;

public class Placeable {
    public int width;
    public int height;
    public final int measuredWidth;
    public final int measuredHeight;
    public final Map<Object, Integer> alignmentLines = new HashMap<>();
    public int x;
    public int y;

    public Placeable(int measuredWidth, int measuredHeight, long constraints) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
        this.width = Math.max(metrics.Constraints.minWidth(constraints), Math.min(measuredWidth, metrics.Constraints.maxWidth(constraints)));
        this.height = Math.max(metrics.Constraints.minHeight(constraints), Math.min(measuredHeight, metrics.Constraints.maxHeight(constraints)));
    }

    public final int measuredWidth() {
        return measuredWidth;
    }

    public final int measuredHeight() {
        return measuredHeight;
    }

    // the position of an alignment line, Integer.MIN_VALUE when it has none
    public final int get(Object line) {
        Integer position = alignmentLines.get(line);
        return position == null ? Integer.MIN_VALUE : position;
    }
}
