/*
 * Pairs the RecyclerView attribute array with one index constant per entry, each index being that
 * attribute's position in the array, for reading values out of a TypedArray obtained with it.
 */
package app.recyclerview;

public abstract class RecyclerViewStyleable
{
    public static final int RecyclerView_android_clipToPadding;
    public static final int RecyclerView_android_descendantFocusability;
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_fastScrollEnabled;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;
    public static final int[] RecyclerView;

    static
    {
        // Entries stay in ascending order, which obtainStyledAttributes expects, so adding an
        // attribute means shifting the index of every later one; entries from index 3 on equal the
        // ids in RecyclerViewAttrIds.
        RecyclerView = (new int[] {0x10100C4, 0x10100EB, 0x10100F1, 0x7F040268, 0x7F040269, 0x7F04026A, 0x7F04026B, 0x7F04026C, 0x7F04031A, 0x7F040491, 0x7F0404ED, 0x7F0404FC});
        // Example: RecyclerView_layoutManager is 8, the position of 0x7F04031A, the same value as
        // RecyclerViewAttrIds.layoutManager.
        RecyclerView_android_clipToPadding = 1;
        RecyclerView_android_descendantFocusability = 2;
        RecyclerView_android_orientation = 0;
        RecyclerView_fastScrollEnabled = 3;
        RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        RecyclerView_fastScrollVerticalThumbDrawable = 6;
        RecyclerView_fastScrollVerticalTrackDrawable = 7;
        RecyclerView_layoutManager = 8;
        RecyclerView_reverseLayout = 9;
        RecyclerView_spanCount = 10;
        RecyclerView_stackFromEnd = 11;
    }
}
