/*
 * Two composable text bodies selected by index: 0 shows the R.string.home label and any other
 * index shows R.string.away. Both are looked up through the stored Context each time they draw.
 * Each uses the same guard as the other composable lambdas here, calling O() and returning when
 * the flags masked with 11 equal 2 and B() is true.
 */
package animation.offset;

import android.content.Context;

import androidx.compose.material3.TextKt;

import com.lanvalio.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TeamLabelContent extends kotlin.jvm.internal.Lambda implements Function2 {
    public final int index;
    public final Context context;

    public TeamLabelContent(Context context, int i) {
        super(2);
        this.index = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.index) {
            case 0:
                g0.i_2 composer = (g0.i_2) p0;
                if ((((Number) p1).intValue() & 11) == 2) {
                    g0.o composerImpl = (g0.o) composer;
                    if (composerImpl.B()) {
                        composerImpl.O();
                        return Unit.INSTANCE;
                    }
                }
                // The label is fetched with Context.getString on every draw instead of through the
                // composer, so it depends on the Context held since construction.
                String string = this.context.getString(R.string.home);
                // The fetched string, with the label "getString(...)", goes to u8.l_2.x before
                // Text receives it.
                u8.l_2.x(string, "getString(...)");
                TextKt.Text(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            // Index 1 and every other value except 0 land here and show the away label.
            default:
                g0.i_2 composer2 = (g0.i_2) p0;
                if ((((Number) p1).intValue() & 11) == 2) {
                    g0.o composerImpl2 = (g0.o) composer2;
                    if (composerImpl2.B()) {
                        composerImpl2.O();
                        return Unit.INSTANCE;
                    }
                }
                String string2 = this.context.getString(R.string.away);
                u8.l_2.x(string2, "getString(...)");
                TextKt.Text(string2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                return Unit.INSTANCE;
        }
    }
}
