/*
 * A single shared Compose lambda for the status slot. It first tests the change flags and may
 * skip; otherwise it composes the default content.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The quick score card's status slot (animation.offset.ComposableSingletons.ScoreLambda): the
 * card's default content, as ScoreLambdas' preview slot composes it.
 */
public final class ScoreStatusLambdas extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final ScoreStatusLambdas LAMBDA = new ScoreStatusLambdas();

    public ScoreStatusLambdas() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g0.o composer = (g0.o) obj;
        // Unchanged inputs on a skipping composer only record the skip.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
            composer.O();
            return Unit.INSTANCE;
        }
        e3.v_2.g(composer, 0);
        return Unit.INSTANCE;
    }
}
