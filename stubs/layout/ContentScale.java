// Stand-in for Compose UI's ContentScale as the layout/app.ui copies name it: the scale that fits a source size into a destination size.
package layout;

public interface ContentScale {
    /**
     * This gives one float for both axes, while Compose's computeScaleFactor returns separate
     * horizontal and vertical factors.
     */
    float scale(long srcSize, long dstSize);
}
