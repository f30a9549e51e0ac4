// Stand-in for Compose foundation's LazyListScope, the receiver of a lazy column's content.
package lazylist;

public interface LazyListScope {
}
