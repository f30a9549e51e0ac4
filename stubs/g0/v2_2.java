// Stand-in for Compose runtime's SnapshotMutableIntStateImpl (what mutableIntStateOf makes) under its minified name.
package g0;

public final class v2_2 implements f1_2 {
    private int value;

    public v2_2(int value) {
        this.value = value;
    }

    @Override
    public int d() {
        return value;
    }

    @Override
    public void g(int value) {
        this.value = value;
    }
}
