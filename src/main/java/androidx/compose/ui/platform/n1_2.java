/*
 * Three shared no-argument functions that return Unit.INSTANCE and do nothing else. invoke ignores
 * kind, so p, q and r behave alike.
 */
package androidx.compose.ui.platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Follow-up actions without captured state: p and q follow a discovery cell's slide back, r
 * follows reopening the camera after a facing switch. None has work of its own to do.
 */
public final class n1_2 implements Function0<Unit> {
    /**
     * These are shared singletons, so callers never need to allocate one.
     */
    public static final n1_2 p = new n1_2(0);
    public static final n1_2 q = new n1_2(1);
    public static final n1_2 r = new n1_2(2);

    public final int kind;

    public n1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
