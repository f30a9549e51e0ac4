// Stand-in for Compose foundation's scroll-by coroutine of the scroll semantics as the app.ui copies name it: scrolls the state by the vertical delta when vertical, else the horizontal one.
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ScrollByBlock extends z8.g_2 implements Function2 {
    public final boolean vertical;
    public final ScrollState state;
    public final float deltaY;
    public final float deltaX;

    public ScrollByBlock(boolean vertical, ScrollState state, float deltaY, float deltaX, Continuation continuation) {
        super(2, continuation);
        this.vertical = vertical;
        this.state = state;
        this.deltaY = deltaY;
        this.deltaX = deltaX;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ScrollByBlock(vertical, state, deltaY, deltaX, (Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return state.scrollBy(vertical ? deltaY : deltaX);
    }
}
