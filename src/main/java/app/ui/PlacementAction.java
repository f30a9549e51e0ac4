/*
 * Places one measured child in a layout, or inserts a collection into a list, depending on mode.
 * Modes 0, 1 and 2 run placeInLayout with the placement scope passed to invoke and use offset as a
 * size or inset. Any higher mode treats the argument as a List and content as a Collection to
 * insert at index offset. The two constructors differ only in argument order.
 */
package app.ui;

import u8.KotlinHelpers;
import kotlin.jvm.internal.Lambda;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementAction extends Lambda implements Function1 {
    public final Object content;
    public final int offset;
    /**
     * Fixed at construction; it selects both the invoke path and the placement formula.
     */
    public final int mode;

    public PlacementAction(int offset, int mode, Object content) {
        super(1);
        this.mode = mode;
        this.offset = offset;
        this.content = content;
    }

    /**
     * Sets the same fields as the first constructor with the arguments reordered; the third
     * argument becomes the mode.
     */
    public PlacementAction(layout.Placeable placeable, int offsetY, int factor) {
        super(1);
        this.mode = factor;
        this.content = placeable;
        this.offset = offsetY;
    }

    public final void placeInLayout(layout.PlacementScope placementScope) {
        switch (this.mode) {
            case 0: {
                layout.Placeable move = (layout.Placeable) this.content;
                // Mode 0 starts from minus half the offset on both axes, then subtracts half the
                // difference between each placed size and its measured size. For example, offset
                // 10, width 100 and measured width 90 give x = -5 - 5 = -10. Integer division
                // truncates toward zero.
                int ox = (-this.offset) / 2;
                int px = move.width;
                int cw = move.measuredWidth();
                int ox2 = ox - (px - cw) / 2;
                int py = move.height;
                int ch = move.measuredHeight();
                layout.PlacementScope.placeWithLayer(placementScope, move, ox2, ox - (py - ch) / 2, null, 12);
                break;
            }
            case 1: {
                layout.Placeable anchor = (layout.Placeable) this.content;
                // Mode 1 insets the child by half the offset on both axes, so offset 16 gives (8,
                // 8).
                int halfx = this.offset / 2;
                layout.PlacementScope.placeRelative(placementScope, anchor, halfx, halfx);
                break;
            }
            default:
                KotlinHelpers.checkNotNullParameter(placementScope, "$this$layout");
                layout.Placeable outer = (layout.Placeable) this.content;
                // Any other mode, which invoke only sends here as mode 2, centres the child
                // vertically within a height of offset at x 0.
                layout.PlacementScope.place(placementScope, outer, 0, (this.offset - outer.height) / 2);
                break;
        }
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        int m = this.mode;
        switch (m) {
            case 0:
                placeInLayout((layout.PlacementScope) object);
                return unit;
            case 1:
                placeInLayout((layout.PlacementScope) object);
                return unit;
            case 2:
                placeInLayout((layout.PlacementScope) object);
                return unit;
            default:
                List outer = (List) object;
                Collection inner = (Collection) this.content;
                // Inserts every element of content at index offset and returns whether the list
                // changed. An offset outside 0..size throws IndexOutOfBoundsException.
                return outer.addAll(this.offset, inner);
        }
    }
}
