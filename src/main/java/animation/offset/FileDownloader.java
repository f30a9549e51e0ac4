/*
 * A coroutine body that runs once. create builds a fresh instance on the new continuation with the
 * same state and target, and invoke starts it. invokeSuspend makes a single call to
 * resetBounceAnimation, passing the instance itself as the continuation.
 */
package animation.offset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine launched by a click on the score card: bounces the card's offset to -target and back
 * to rest (resetBounceAnimation), as a drag that reaches the expanding edge does.
 */
public final class FileDownloader extends z8.g_2 implements Function2 {
    public final q.d_2 state;
    public final float target;
    public int label;

    public FileDownloader(q.d_2 expansionState, float f, Continuation continuation) {
        super(2, continuation);
        this.state = expansionState;
        this.target = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDownloader(this.state, this.target, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        return ((FileDownloader) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e3.v_2.t0(obj);
        // label moves from 0 to 1 before the call. A resumption after a suspension therefore skips
        // the call and returns Unit, so the bounce does not start again.
        if (this.label == 0) {
            this.label = 1;
            Object result = ResetBounceAnimationKt.resetBounceAnimation(this.state, this.target, this);
            // When the bounce suspends, the marker goes back to the caller. The body is resumed
            // later with label already 1, so it falls through to Unit.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
