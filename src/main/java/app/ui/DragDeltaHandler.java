/*
 * Turns a pair of drag or scroll deltas into a coroutine launched on the stored scope, with one of
 * two behaviours chosen by kind. Kind 0 comes from the first constructor and targets a
 * ScrollState; it hands both deltas and the reverse flag to a ScrollByBlock. Kind 1 comes from the
 * second constructor and targets a StateFlagPair; it hands a single delta to a ScrollDeltaBlock.
 * onDragDelta returns TRUE once the coroutine is launched and does not wait for the scroll.
 */
package app.ui;

import layout.StateFlagPair;
import u8.KotlinHelpers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DragDeltaHandler extends Lambda implements Function2 {
    /**
     * Set only by the constructor used: 0 means target is a ScrollState and 1 means it is a
     * StateFlagPair. onDragDelta casts target on that basis.
     */
    public final int kind;
    public final boolean reverse;
    public final CoroutineScope scope;
    public final Object target;

    public DragDeltaHandler(CoroutineScope coroutineScope, boolean reverse, ScrollState state) {
        super(2);
        this.kind = 0;
        this.scope = coroutineScope;
        this.reverse = reverse;
        this.target = state;
    }

    public DragDeltaHandler(boolean reverse, CoroutineScope scope, StateFlagPair pair) {
        super(2);
        this.kind = 1;
        this.reverse = reverse;
        this.scope = scope;
        this.target = pair;
    }

    public final Boolean onDragDelta(float deltaX, float deltaY) {
        if (this.kind != 0) {
            boolean reverse = this.reverse;
            // Kind 1 forwards only one axis: the vertical delta when reverse is set, otherwise the
            // horizontal one. For example, (5, -12) with reverse sends -12.
            if (reverse) { deltaX = deltaY; }
            CoroutineScope scope = this.scope;
            Object target = this.target;
            KotlinHelpers.launch(scope, null, null, new widgets.ScrollDeltaBlock((StateFlagPair) target, deltaX, null), 3);
            return Boolean.TRUE;
        }
        // Kind 0 forwards both axes, vertical first, and passes reverse to the launched block to
        // use.
        KotlinHelpers.launch(this.scope, null, null, new ScrollByBlock(this.reverse, (ScrollState) this.target, deltaY, deltaX, null), 3);
        return Boolean.TRUE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both cases unbox the arguments the same way. An argument that is not a Number throws
        // ClassCastException before any coroutine is launched.
        switch (this.kind) {
            case 1:
                return onDragDelta(((Number) p1).floatValue(), ((Number) p2).floatValue());
            default:
                return onDragDelta(((Number) p1).floatValue(), ((Number) p2).floatValue());
        }
    }
}
