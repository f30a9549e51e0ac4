// Stand-in for Compose UI's Placeable.PlacementScope as the layout/app.ui copies name it: places a placeable at a position (mirrored for place-relative in right-to-left).
package layout;

public class PlacementScope {
    public final int parentWidth;
    public final metrics.LayoutDirection layoutDirection;

    public PlacementScope(int parentWidth, metrics.LayoutDirection layoutDirection) {
        this.parentWidth = parentWidth;
        this.layoutDirection = layoutDirection;
    }

    public static void place(PlacementScope scope, Placeable placeable, int x, int y) {
        placeable.x = x;
        placeable.y = y;
    }

    public static void placeRelative(PlacementScope scope, Placeable placeable, int x, int y) {
        // Compose does not mirror when the parent width is 0, but this stub mirrors then too,
        // giving x = -width - x.
        if (scope.layoutDirection == metrics.LayoutDirection.Rtl) {
            x = scope.parentWidth - placeable.width - x;
        }
        place(scope, placeable, x, y);
    }

    // the layer block is not drawn here: the placeable is placed as by place
    public static void placeWithLayer(PlacementScope scope, Placeable placeable, int x, int y, Object layerBlock, int defaultsMask) {
        place(scope, placeable, x, y);
    }
}
