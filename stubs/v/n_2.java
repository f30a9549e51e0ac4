// Stand-in for a Compose lambda under its minified name that reads a state (kind 3: the animated state's value).
package v;

import kotlin.jvm.functions.Function0;

public final class n_2 implements Function0 {
    public final g0.l3_2 state;
    public final int kind;

    public n_2(g0.l3_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return state.getValue();
    }
}
