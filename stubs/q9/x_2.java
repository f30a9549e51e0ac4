// Stand-in for a minified class that R8 merged from Compose helpers: h0 = Updater.set, p = colorResource, R = mutableIntStateOf, P = materialize.
package q9;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function2;

public final class x_2 {
    private x_2() {
    }

    // set(value, block) on the current node when new or changed
    public static void h0(g0.o composer, Object value, Function2 block) {
        if (composer.O || !u8.l_2.m(composer.J(), value)) {
            composer.e0(value);
            composer.apply(value, block);
        }
    }

    // colorResource(id): the colour as a packed Compose Color
    public static long p(int id, Object composer) {
        return (long) ContextCompat.getColor(((g0.o) composer).context, id) << 32;
    }

    public static g0.f1_2 R(int value) {
        return new g0.v2_2(value);
    }

    // materialize(modifier): the stand-in's modifiers need no composing
    public static s0.n_2 P(Object composer, s0.n_2 modifier) {
        return modifier;
    }
}
