// Stand-in for Compose UI's Alignment as the app.ui copies name it: the offset that places a size in a space.
package modifiers;

public interface Alignment {
    long align(long size, long space, metrics.LayoutDirection layoutDirection);
}
