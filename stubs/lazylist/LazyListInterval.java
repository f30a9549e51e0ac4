// Stand-in for Compose foundation's LazyListInterval: how an item range finds its items and composes them.
package lazylist;

public final class LazyListInterval {
    public final Object itemLookup;
    public final Object itemContent;

    public LazyListInterval(Object itemLookup, Object itemContent) {
        this.itemLookup = itemLookup;
        this.itemContent = itemContent;
    }
}
