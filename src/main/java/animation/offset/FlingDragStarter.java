/*
 * The score card's pointer-input block, run as a coroutine. create takes the pointer scope as its
 * first argument and stores it in dragScope on a new instance that carries the same bounds, scope,
 * edge callback and states. invokeSuspend then hands all of these to flingDragStarter once. The
 * label guard keeps a resumed run from starting the drag handling a second time.
 */
package animation.offset;

import g0.a1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The score card's pointer-input block: runs flingDragStarter (FlingDragStarter.kt) on the
 * gesture's pointer scope with the card's drag extent, edge, scope, callback and states.
 */
public final class FlingDragStarter extends z8.g_2 implements Function2 {
    public final float maxOffset;
    public final float minOffset;
    public final CoroutineScope scope;
    public final Function1 onEdgeReached;
    public final a1_2 offsetState;
    public final q.d_2 animatable;
    /**
     * Only create sets this field. An instance built by the constructor alone holds null here and
     * would pass null to flingDragStarter.
     */
    public i1.u_2 dragScope;
    public int label;

    public FlingDragStarter(float maxOffset, float minOffset, CoroutineScope scope, Function1 onEdgeReached, a1_2 offsetState, q.d_2 animatable, Continuation continuation) {
        super(2, continuation);
        this.maxOffset = maxOffset;
        this.minOffset = minOffset;
        this.scope = scope;
        this.onEdgeReached = onEdgeReached;
        this.offsetState = offsetState;
        this.animatable = animatable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlingDragStarter block = new FlingDragStarter(this.maxOffset, this.minOffset, this.scope, this.onEdgeReached, this.offsetState, this.animatable, continuation);
        // The block's receiver arrives as obj. Keeping it on the instance gives each gesture its
        // own scope.
        block.dragScope = (i1.u_2) obj;
        return block;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        return ((FlingDragStarter) create(p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e3.v_2.t0(obj);
        if (this.label == 0) {
            this.label = 1;
            Object result = FlingDragStarterKt.flingDragStarter(this.dragScope, this.maxOffset, this.minOffset, this.scope, this.onEdgeReached, this.offsetState, this.animatable, this);
            // When the drag handling suspends, the marker goes back to the caller. The block
            // resumes later with label 1 and returns Unit.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
