// Stand-in for Compose foundation's PaddingValues (as a lazy list's content padding) as the layout copies name it: padding in dp for a layout direction.
package cells;

public interface CellListener {
    float calculateTopPadding();

    float calculateBottomPadding();

    float calculateLeftPadding(metrics.LayoutDirection layoutDirection);

    float calculateRightPadding(metrics.LayoutDirection layoutDirection);
}
