/*
 * Coroutine body that copies the two String halves of a u8.g_2 pair held in source into two
 * separate mutable states, first into first and then into second. create builds a fresh copy bound
 * to a new continuation, and invoke runs that copy's invokeSuspend once, so each start works on
 * its own instance.
 */
package animation.offset;

import g0.a1_2;
import g0.l3_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScoreStateSync extends z8.g_2 implements Function2 {
    public final a1_2 first;
    public final a1_2 second;
    public final l3_2 source;

    public ScoreStateSync(l3_2 state, a1_2 mutableState, a1_2 mutableState2, Continuation continuation) {
        super(2, continuation);
        this.first = mutableState;
        this.second = mutableState2;
        this.source = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        a1_2 mutableState = this.first;
        l3_2 state = this.source;
        return new ScoreStateSync(state, mutableState, this.second, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        ScoreStateSync scoreStateSync = (ScoreStateSync) create((CoroutineScope) p0, (Continuation) p1);
        Unit unit = Unit.INSTANCE;
        // The body makes no suspending calls, so invoke discards what invokeSuspend returns and
        // reports Unit.
        scoreStateSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // e3.v_2.t0 receives the resume value before either state is written.
        e3.v_2.t0(obj);
        l3_2 state = this.source;
        // Copy both halves of the current pair into their own states
        this.first.setValue((String) ((u8.g_2) state.getValue()).a);
        // Each half is read through its own getValue call and cast to String, so a non-String b
        // throws only after first has already been updated.
        this.second.setValue((String) ((u8.g_2) state.getValue()).b);
        return Unit.INSTANCE;
    }
}
