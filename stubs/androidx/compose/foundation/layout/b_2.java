// Stand-in for Compose foundation's BoxScopeInstance under its minified name: a.a(modifier, alignment) is align.
package androidx.compose.foundation.layout;

public final class b_2 implements u.t_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    public final s0.n_2 a(s0.n_2 modifier, s0.f_2 alignment) {
        return modifier.i(new s0.n_2.Element("align", alignment));
    }
}
