// Stand-in for Compose UI's Placeable.PlacementScope under its minified name: d places a placeable at a packed position with a z-index.
package l1;

public class u0_2 {
    public static void d(v0_2 placeable, long position, float zIndex) {
        placeable.position = position;
        placeable.zIndex = zIndex;
    }
}
