// Stand-in for Compose runtime's SnapshotStateObserver under its minified name: b the pending change sets, a the executor of notifications, a(observer) drains the pending sets.
package q0;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class y_2 {
    public final Function1<Function0<Unit>, Unit> a;
    public final AtomicReference<Object> b = new AtomicReference<>();
    private final Function0<Unit> onChanged;

    public y_2(Function1<Function0<Unit>, Unit> onChangedExecutor, Function0<Unit> onChanged) {
        this.a = onChangedExecutor;
        this.onChanged = onChanged;
    }

    // drainChanges: takes the pending change sets; true when there were any
    public static boolean a(y_2 observer) {
        // True for any pending set; Compose answers true only when a change hit an observed read.
        return observer.b.getAndSet(null) != null;
    }

    // sendNotifications: tells the owner that what it observed changed
    public void sendNotifications() {
        onChanged.invoke();
    }
}
