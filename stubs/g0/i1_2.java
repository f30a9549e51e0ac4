// Stand-in for Compose runtime's ParcelableSnapshotMutableState (what mutableStateOf makes) under its minified name.
package g0;

public final class i1_2<T> extends z2_2<T> {
    public i1_2(T value) {
        super(value);
    }
}
