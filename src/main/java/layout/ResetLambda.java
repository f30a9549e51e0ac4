/*
 * Resets the owner's scroll and reel state as a coroutine body. invoke builds a fresh copy bound
 * to the given continuation and runs its invokeSuspend at once. That copy scrolls to the captured
 * start and end, clears pending scroll work, empties the reel cache, restores the reel mode and
 * index, and then calls j on the cell when one is present.
 */
package layout;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.media.MediaHelper;
import app.sync.ListItemData;
import measure.FavoriteCellState;
import util.ResultUtils;

public final class ResetLambda extends z8.g_2 implements Function2 {
    public final ActivityRunnable owner;
    public final int start;
    public final int end;

    /**
     * Arity 2 matches the value and continuation arguments of invoke.
     */
    public ResetLambda(ActivityRunnable owner, int start, int end, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create ignores value, so every copy resets to the same start and end range.
        int start = this.start;
        int end = this.end;
        return new ResetLambda(owner, start, end, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // value must be a ListItemData or the cast throws, even though create never reads it.
        ResetLambda resetLambda = (ResetLambda) create((ListItemData) value, (Continuation) continuation);

        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, and invoke always returns Unit.
        resetLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before any state is changed.
        ResultUtils.throwOnFailure(result);
        ActivityRunnable activity = owner;
        Scroller scroller = activity.scroller;
        scroller.scrollTo(start, end);
        // pending is cleared only after scrollTo has been called.
        scroller.pending = null;
        ReelActionListener reelState = activity.reelState;
        ((Map) reelState.cache).clear();
        reelState.mode = MediaHelper.INSTANCE_Z;
        // Index -1 is stored together with the cleared cache and the reset mode.
        reelState.index = -1;
        FavoriteCellState cellState = activity.cell;
        // cell may be null; when present, it must be an androidx.compose.ui.node.a_2 or the cast
        // throws.
        if (cellState != null) {
            ((androidx.compose.ui.node.a_2) cellState).j();
        }
        return Unit.INSTANCE;
    }
}
