/*
 * A shape whose outline is the layout rectangle, optionally widened by
 * ShadowDefaults.shadowElevation converted to pixels with the given density.
 */
package app.ui;

public final class ShadowOutlineFactory implements graphics.Shape {
    public final int edge;
    public ShadowOutlineFactory(int i) { this.edge = i; }
    @Override
    public final String toString() { switch (this.edge) { case 2: return "RectangleShape"; default: return super.toString(); } }
    /**
     * Edge 0 extends the rectangle above and below, and edge 1 extends it left and right, each by
     * the elevation rounded to pixels. If that is 60, a 100x200 size gives (0, -60, 100, 260) for
     * edge 0 or (-60, 0, 160, 200) for edge 1. Other edges give the plain size from the origin.
     * Layout direction is not used.
     */
    @Override
    public final outlines.Outline createOutline(long size, metrics.LayoutDirection layoutDirection, metrics.Density density) { switch (this.edge) { case 0: float cr = density.roundToPx(ShadowDefaults.shadowElevation); return new graphics.RectangleOutline(new geometry.Rect(0.0f, -cr, geometry.Size.width(size), geometry.Size.height(size) + cr)); case 1: float cl = density.roundToPx(ShadowDefaults.shadowElevation); return new graphics.RectangleOutline(new geometry.Rect(-cl, 0.0f, geometry.Size.width(size) + cl, geometry.Size.height(size))); default: return new graphics.RectangleOutline(rectangles.RectHelpers.fromOffsetSize(geometry.Offset.ZERO, size)); } }
}
