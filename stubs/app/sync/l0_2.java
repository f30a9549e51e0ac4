// Stand-in for Compose foundation's drag helpers under a minified class name: d = awaitTouchSlopOrCancellation, c = awaitDragOrCancellation.
package app.sync;

import i1.PointerInputChange;
import i1.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class l0_2 {
    private l0_2() {
    }

    // the next change of this pointer; null when none is left
    private static PointerInputChange next(u_2 scope, long pointerId) {
        PointerInputChange change;
        while ((change = scope.changes().poll()) != null) {
            if (change.a == pointerId) {
                return change;
            }
        }
        return null;
    }

    // the pointer's next change once it moves while pressed, after onTouchSlopReached saw it; null when it is lifted or gone
    public static PointerInputChange d(u_2 scope, long pointerId, Function2<? super PointerInputChange, ? super x0.c_2, Unit> onTouchSlopReached) {
        PointerInputChange change = next(scope, pointerId);
        if (change == null || !change.d) {
            return null;
        }
        // No touch-slop distance is checked here: the first pressed change fires
        // onTouchSlopReached, whereas Compose waits until the pointer has moved past the slop.
        onTouchSlopReached.invoke(change, new x0.c_2(e3.v_2.k0(change, false)));
        return change;
    }

    // the pointer's next change (a lifted pointer gives its release); null when none is left
    public static PointerInputChange c(long pointerId, u_2 scope) {
        return next(scope, pointerId);
    }
}
