// Stand-in for Compose UI's MeasureResult as the layout/app.ui copies name it: the size, alignment lines and placement block of a measured layout.
package layout;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public class MeasureResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 placementBlock;

    public MeasureResult(int width, int height, Map alignmentLines, Function1 placementBlock) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placementBlock = placementBlock;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    // runs the placement block in a scope of this layout's width
    public final void placeChildren(metrics.LayoutDirection layoutDirection) {
        // Compose's placeChildren takes no argument; here the caller passes the direction that
        // placeRelative mirrors by.
        placementBlock.invoke(new PlacementScope(width, layoutDirection));
    }
}
