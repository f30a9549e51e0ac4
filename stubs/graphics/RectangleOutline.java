// Stand-in for Compose UI's Outline.Rectangle as the app.ui copies name it.
package graphics;

public final class RectangleOutline extends outlines.Outline {
    public final geometry.Rect rect;

    public RectangleOutline(geometry.Rect rect) {
        this.rect = rect;
    }

    @Override
    public geometry.Rect getBounds() {
        return rect;
    }
}
