// Stand-in for Compose foundation's Arrangement.Vertical as the layout copies name it: the spacing and the positions of sizes in a total size.
package cells;

public interface AnimatorEndListener {
    float getSpacing();

    void arrange(metrics.Density density, int totalSize, int[] sizes, int[] outPositions);
}
