// Stand-in for Compose UI's IntrinsicMeasureScope as the app.ui copies name it: a density and a layout direction.
package node;

public interface IntrinsicScope extends metrics.Density {
    metrics.LayoutDirection getLayoutDirection();
}
