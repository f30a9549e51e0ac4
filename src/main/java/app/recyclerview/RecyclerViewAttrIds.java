/*
 * Declares RecyclerView attribute resource ids; all but recyclerViewStyle reappear, in the same
 * order, from index 3 of RecyclerViewStyleable.RecyclerView, so both files must change together.
 */
package app.recyclerview;

public abstract class RecyclerViewAttrIds
{
    public static final int fastScrollEnabled = 0x7F040268;
    public static final int fastScrollHorizontalThumbDrawable = 0x7F040269;
    public static final int fastScrollHorizontalTrackDrawable = 0x7F04026A;
    public static final int fastScrollVerticalThumbDrawable = 0x7F04026B;
    public static final int fastScrollVerticalTrackDrawable = 0x7F04026C;
    public static final int layoutManager = 0x7F04031A;
    public static final int recyclerViewStyle;
    public static final int reverseLayout = 0x7F040491;
    public static final int spanCount = 0x7F0404ED;
    public static final int stackFromEnd = 0x7F0404FC;

    static
    {
        recyclerViewStyle = 0x7F040489;
    }
}
