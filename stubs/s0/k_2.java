// Stand-in for Compose UI's Modifier.Companion.then under its minified name.
package s0;

public final class k_2 {
    private k_2() {
    }

    public static n_2 n(n_2 modifier) {
        return j_2.b.i(modifier);
    }
}
