// Stand-in for Compose runtime's snapshotFlow as the app/transition copies name it: a flow of the block's value, read when collected.
package app.view;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T> Flow<T> toFlow(Function0<? extends T> block) {
        // Emits the block's value once per collection here; Compose's snapshotFlow emits again
        // whenever a state the block read changes.
        return FlowKt.distinctUntilChanged(FlowKt.asFlow(block));
    }
}
