// Stand-in for Compose runtime's MutableIntState under its minified name: d() reads, g(v) writes.
package g0;

public interface f1_2 extends a1_2<Integer> {
    int d();

    void g(int value);

    @Override
    default Integer getValue() {
        return d();
    }

    @Override
    default void setValue(Integer value) {
        g(value);
    }
}
