// Stand-in for Compose foundation's Orientation as the layout copies name it.
package app.sync;

public enum Orientation {
    Vertical,
    Horizontal
}
