// Stand-in for Compose animation's AnimationState under its minified name: the current value.
package q;

public final class n_2<T> implements g0.l3_2<T> {
    public T value;

    public n_2(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
