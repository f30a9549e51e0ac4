// Stand-in for Compose foundation's lazy list scroll position as the layout copies name it: the first visible item, its offset and a pending scroll.
package layout;

public class Scroller {
    public int index;
    public int scrollOffset;
    public Object pending;

    public Scroller(int index, int scrollOffset) {
        this.index = index;
        this.scrollOffset = scrollOffset;
    }

    public void scrollTo(int index, int scrollOffset) {
        this.index = index;
        this.scrollOffset = scrollOffset;
    }
}
