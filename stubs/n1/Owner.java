// Stand-in for Compose UI's Owner (what a LayoutNode is attached to): its placement scope.
package n1;

public interface Owner {
    l1.u0_2 getPlacementScope();
}
