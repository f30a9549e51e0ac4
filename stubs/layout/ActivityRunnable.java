// Stand-in for Compose foundation's LazyListState as the layout copies name it: its scroll position, item-key index and the remeasurement of its layout.
package layout;

public class ActivityRunnable {
    public final Scroller scroller;
    public final ReelActionListener reelState = new ReelActionListener();
    public measure.FavoriteCellState cell;

    public ActivityRunnable(int firstVisibleItemIndex, int firstVisibleItemScrollOffset) {
        this.scroller = new Scroller(firstVisibleItemIndex, firstVisibleItemScrollOffset);
    }
}
