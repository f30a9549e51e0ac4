// Stand-in for Compose UI's Rect(offset, size) factory as the app.ui copies name it.
package rectangles;

public final class RectHelpers {
    private RectHelpers() {
    }

    public static geometry.Rect fromOffsetSize(long offset, long size) {
        float x = geometry.Offset.x(offset);
        float y = geometry.Offset.y(offset);
        return new geometry.Rect(x, y, x + geometry.Size.width(size), y + geometry.Size.height(size));
    }
}
