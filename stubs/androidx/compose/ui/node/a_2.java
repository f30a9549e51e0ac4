// Stand-in for Compose UI's LayoutNode (as a Remeasurement) under its minified name: j() asks for a new measure, counted here; x its node chain, owner what it is attached to.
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

    // nodes: its modifier node chain
    public final n1.NodeChain x = new n1.NodeChain();
    public n1.Owner owner;
}
