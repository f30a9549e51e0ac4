// Stand-in for Compose UI's layout helpers under their minified name: j is modifierMaterializerOf (sets the node's modifier).
package androidx.compose.ui.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class a_2 {
    private a_2() {
    }

    public static o0.c_2 j(s0.n_2 modifier) {
        Function3 block = (updater, composer, changed) -> {
            ((g0.o) composer).apply(modifier, n1.f_2.modifier);
            return Unit.INSTANCE;
        };
        return new o0.c_2(-1586257396, block, true);
    }
}
