// Stand-in for Compose UI's Outline as the app.ui copies name it: the bounds of a shape.
package outlines;

public abstract class Outline {
    public abstract geometry.Rect getBounds();
}
