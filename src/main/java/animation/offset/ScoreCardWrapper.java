/*
 * Restart body for ScoreCardKt.ScoreCardContent: given a composer, it calls that function again
 * with the captured score, textSize and onExpanded, and it reads but ignores its own int argument.
 */
package animation.offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScoreCardWrapper extends kotlin.jvm.internal.Lambda implements Function2 {
    public final Function1 onExpanded;
    public final int changed;
    public final long score;
    public final int textSize;

    public ScoreCardWrapper(long j, int i, Function1 function1, int i2) {
        super(2);
        this.score = j;
        this.textSize = i;
        this.onExpanded = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        g0.i_2 composer = (g0.i_2) p0;
        ((Number) p1).intValue();
        // The low bit of changed is forced on before h9.h_2.i0 sees it; for example 6 becomes 7,
        // and 1 stays 1.
        ScoreCardKt.ScoreCardContent(this.score, this.textSize, this.onExpanded, composer, h9.h_2.i0(this.changed | 1));
        return Unit.INSTANCE;
    }
}
