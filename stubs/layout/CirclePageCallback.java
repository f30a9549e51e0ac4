// Stand-in for Compose foundation's LazyListScope as the layout copies name it (the receiver of a lazy list's content block).
package layout;

public interface CirclePageCallback {
}
