// Stand-in for Compose UI's LocalPinnableContainer under a minified class name: a is the composition local, whose default is no container.
package l1;

import kotlin.jvm.functions.Function0;

public final class t0_2 {
    public static final Function0<Object> a = () -> null;

    private t0_2() {
    }
}
