// Stand-in for Compose foundation's awaitFirstDown under a minified class name: the first unconsumed press among the scope's changes.
package app.sync;

import i1.PointerInputChange;
import i1.u_2;
import java.util.concurrent.CancellationException;

public final class k3_2 {
    private k3_2() {
    }

    public static PointerInputChange c(u_2 scope) {
        PointerInputChange change;
        // Polls here without suspending and throws once the queue is empty; Compose's
        // awaitFirstDown suspends until the next event arrives.
        while ((change = scope.changes().poll()) != null) {
            if (change.d && !change.consumed) {
                return change;
            }
        }
        throw new CancellationException("Pointer input ended before a press");
    }
}
