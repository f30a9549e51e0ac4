/*
 * Zero-argument action that first reports expansion by calling onExpanded with true. It then wraps
 * state and target in a new FileDownloader and hands that, with the stored scope, to u8.l_2.n0.
 * ScoreCardContent builds a fresh instance each time it draws the card and places it in the card's
 * modifier chain.
 */
package animation.offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ExpandAndLaunch extends kotlin.jvm.internal.Lambda implements Function0 {
    public final Function1 onExpanded;
    public final CoroutineScope scope;
    public final q.d_2 state;
    public final float target;

    public ExpandAndLaunch(Function1 function1, CoroutineScope coroutineScope, q.d_2 expansionState, float f) {
        super(0);
        this.onExpanded = function1;
        this.scope = coroutineScope;
        this.state = expansionState;
        this.target = f;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onExpanded.invoke(Boolean.TRUE);
        FileDownloader fileDownloader2 = new FileDownloader(this.state, this.target, null);
        u8.l_2.n0(this.scope, null, null, fileDownloader2, 3);
        return Unit.INSTANCE;
    }
}
