// Stand-in for a Compose foundation lambda class under its minified name (kind 10: the press modifier's DisposableEffect body, app.transition.ComposableLambda kind 2): its result, when disposed, ends the press held in the state.
package r;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class s_2 implements Function1 {
    public final int kind;
    public final g0.a1_2 state;
    public final t.m_2 source;

    public s_2(int kind, g0.a1_2 state, t.m_2 source) {
        this.kind = kind;
        this.state = state;
        this.source = source;
    }

    // the effect's result: a dispose action
    @Override
    public Object invoke(Object effectScope) {
        return (Function0) () -> {
            Object press = state.getValue();
            if (press != null) {
                source.getInteractions().remove(press);
                state.setValue(null);
            }
            return Unit.INSTANCE;
        };
    }
}
