// Stand-in for Compose UI's pointerInput modifier under its minified name.
package i1;

public final class x_2 {
    private x_2() {
    }

    public static s0.n_2 a(s0.n_2 modifier, Object key, Object block) {
        return modifier.i(new s0.n_2.Element("pointerInput", key, block));
    }
}
