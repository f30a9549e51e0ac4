// Stand-in for a Compose animation placement block under the app.transition name the copies use: places the placeable at the top left (kind 1: AnimatedContent's child).
package app.transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class e_2 implements Function1 {
    public final l1.v0_2 placeable;
    public final int kind;

    public e_2(l1.v0_2 placeable, int kind) {
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        l1.u0_2.d(placeable, 0L, 0.0f);
        return Unit.INSTANCE;
    }
}
