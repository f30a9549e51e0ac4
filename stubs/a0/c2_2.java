// Stand-in for Compose foundation's KeyboardActionRunner under its minified name: t runs the keyboard action for an z1.o IME action.
package a0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c2_2 {
    public final Function1<z1.o, Unit> t;

    public c2_2(Function1<z1.o, Unit> onAction) {
        this.t = onAction;
    }
}
