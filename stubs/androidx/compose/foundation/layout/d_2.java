// Stand-in for Compose foundation's size modifiers under their minified name: a and c fill the parent, j sets a size.
package androidx.compose.foundation.layout;

public final class d_2 {
    public static final s0.n_2 a = new s0.n_2.Element("fillMaxSize", 1f);
    public static final s0.n_2 c = new s0.n_2.Element("fillMaxSize", 1f);

    private d_2() {
    }

    // size(dp)
    public static s0.n_2 j(s0.n_2 modifier, float size) {
        return modifier.i(new s0.n_2.Element("size", size));
    }
}
