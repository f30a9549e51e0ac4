// Stand-in for Compose foundation's tap-and-press pointer block under the app.callback name (app.transition.ComposableLambda kind 2): a press is emitted to the interaction source and held in the state; its release ends it and taps the newest callback with the position.
package app.callback;

import i1.PointerInputChange;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class v1_2 extends z8.g_2 implements Function2 {
    public final CoroutineScope scope;
    public final g0.a1_2 pressState;
    public final t.m_2 source;
    public final g0.a1_2 onTap;

    public v1_2(CoroutineScope scope, g0.a1_2 pressState, t.m_2 source, g0.a1_2 onTap, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.pressState = pressState;
        this.source = source;
        this.onTap = onTap;
    }

    public i1.u_2 pointerScope;

    @Override
    public Object invoke(Object pointerScope, Object continuation) {
        v1_2 block = new v1_2(scope, pressState, source, onTap, (Continuation) continuation);
        block.pointerScope = (i1.u_2) pointerScope;
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        PointerInputChange change;
        while ((change = pointerScope.changes().poll()) != null) {
            if (change.d && pressState.getValue() == null) {
                x0.c_2 press = new x0.c_2(change.position);
                source.emit(press);
                pressState.setValue(press);
            } else if (!change.d && pressState.getValue() != null) {
                source.getInteractions().remove(pressState.getValue());
                pressState.setValue(null);
                ((Function1) onTap.getValue()).invoke(new x0.c_2(change.position));
            }
        }
        return Unit.INSTANCE;
    }
}
