// Stand-in for a lambda class R8 merged into Compose's q package under a minified name: kind 15 sends a SnapshotStateObserver's notifications.
package q;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class j0_2 implements Function0<Unit> {
    private final Object owner;
    private final int kind;

    public j0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 15) {
            ((q0.y_2) owner).sendNotifications();
        }
        return Unit.INSTANCE;
    }
}
