// Stand-in for Compose foundation's magnifier effect coroutine under its minified name: moves the animatable to the target state's value.
package c0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class j0_2 extends z8.g_2 implements Function2 {
    public final g0.l3_2 target;
    public final q.d_2 animatable;

    public j0_2(g0.l3_2 target, q.d_2 animatable, Continuation continuation) {
        super(2, continuation);
        this.target = target;
        this.animatable = animatable;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new j0_2(target, animatable, (Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return animatable.c(target.getValue(), null, this);
    }
}
