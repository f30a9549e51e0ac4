// Stand-in for Compose foundation's scroll-semantics lambdas as the app.ui copies name them: kind 0 reads the scroll value, else its maximum.
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ScrollStateValue implements Function0 {
    public final ScrollState state;
    public final int kind;

    public ScrollStateValue(ScrollState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return (float) (kind == 0 ? state.value : state.maxValue);
    }
}
