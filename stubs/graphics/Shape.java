// Stand-in for Compose UI's Shape as the app.ui copies name it: the outline for a size.
package graphics;

public interface Shape {
    outlines.Outline createOutline(long size, metrics.LayoutDirection layoutDirection, metrics.Density density);
}
