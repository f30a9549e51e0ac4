/*
 * Packs every argument of one ContentRenderer.render call into a two-argument function, so the
 * call can be run again later with a composer. invoke takes the composer as its first argument,
 * ignores the numeric second argument, and returns Unit.
 */
package layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.sync.ReelPickClickListener;
import cells.AnimatorEndListener;
import cells.CellListener;
import kotlin.jvm.internal.Lambda;
import runtime.AuthListener;
import runtime.ContentRenderer;

public final class RenderLambda extends Lambda implements Function2 {

    public final ActivityRunnable owner;
    public final CellListener measurePolicy;
    public final AnimatorEndListener state;
    public final s0.a_2 indication;
    public final ReelPickClickListener colors;
    public final Function1 content;
    public final boolean enabled;
    public final boolean flag;
    public final int changed;
    public final int changedFlags;
    public final s0.n_2 modifier;

    public RenderLambda(final s0.n_2 modifier, ActivityRunnable owner, CellListener measurePolicy, boolean enabled, AnimatorEndListener state, s0.a_2 indication, ReelPickClickListener colors, boolean flag, Function1 content, int changed, int changedFlags) {
        // Arity 2 matches the two arguments that invoke takes as a Function2.
        super(2);
        this.modifier = modifier;
        this.owner = owner;
        this.measurePolicy = measurePolicy;
        this.enabled = enabled;
        this.state = state;
        this.indication = indication;
        this.colors = colors;
        this.flag = flag;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument must be a g0.i_2, or the cast throws ClassCastException.
        g0.i_2 composer = (g0.i_2) o;
        ((Number) o1).intValue();
        // Bit 0 of changed is always set before updateChangedFlags sees it; for example, changed 6
        // becomes 7. changedFlags is passed on as stored.
        ContentRenderer.render(modifier, owner, measurePolicy, enabled, state, indication, colors, flag, content, composer, AuthListener.updateChangedFlags(changed | 1), changedFlags);
        return Unit.INSTANCE;
    }
}
