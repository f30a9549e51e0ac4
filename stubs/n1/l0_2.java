// Stand-in for Compose UI's LayoutNodeLayoutDelegate under its minified name: a the layout node, a() its outer coordinator.
package n1;

public final class l0_2 {
    public final androidx.compose.ui.node.a_2 a;
    private final z0_2 outerCoordinator;

    public l0_2(androidx.compose.ui.node.a_2 layoutNode, z0_2 outerCoordinator) {
        this.a = layoutNode;
        this.outerCoordinator = outerCoordinator;
    }

    public z0_2 a() {
        return outerCoordinator;
    }
}
