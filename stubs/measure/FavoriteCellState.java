// Stand-in for Compose UI's Remeasurement as the layout copies name it: asks its layout node to measure again.
package measure;

public interface FavoriteCellState {
    void forceRemeasure();
}
