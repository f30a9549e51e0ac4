// Stand-in for Compose runtime's SnapshotMutableStateImpl under its minified name: a value holder without snapshots.
package g0;

public class z2_2<T> implements a1_2<T> {
    private T value;

    public z2_2(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }
}
