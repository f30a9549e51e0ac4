// Stand-in for Compose foundation's lazy-layout scroll-by coroutine of the scroll semantics as the app.ui copies name it: moves the lazy list's scroll position by the delta.
package widgets;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import layout.Scroller;
import layout.StateFlagPair;

public final class ScrollDeltaBlock extends z8.g_2 implements Function2 {
    public final StateFlagPair pair;
    public final float delta;

    public ScrollDeltaBlock(StateFlagPair pair, float delta, Continuation continuation) {
        super(2, continuation);
        this.pair = pair;
        this.delta = delta;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ScrollDeltaBlock(pair, delta, (Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // no item sizes are measured here, so the delta moves the first visible item's offset
    @Override
    public Object invokeSuspend(Object result) {
        Scroller scroller = pair.state.scroller;
        // Clamped at 0 with the index kept: backward scrolls stop at the current item, unlike a
        // real lazy list.
        scroller.scrollTo(scroller.index, Math.max(0, scroller.scrollOffset + (int) delta));
        return kotlin.Unit.INSTANCE;
    }
}
