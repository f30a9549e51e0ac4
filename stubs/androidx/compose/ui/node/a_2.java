// Stand-in for Compose UI's LayoutNode (as a Remeasurement) under its minified name: j() asks for a new measure, counted here.
package androidx.compose.ui.node;

public class a_2 implements measure.FavoriteCellState {
    public int remeasureRequests;

    public final void j() {
        remeasureRequests++;
    }

    @Override
    public void forceRemeasure() {
        j();
    }
}
