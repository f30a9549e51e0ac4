// Stand-in for the Compose item the layout copies name SortItem: an entry sorted by its key.
package layout;

public class SortItem {
    public final Object key;

    public SortItem(Object key) {
        this.key = key;
    }
}
