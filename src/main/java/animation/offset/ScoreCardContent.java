/*
 * Draws the body of a score card as a three-argument composable lambda that receives the card
 * scope, the composer and change flags. It attaches ExpandAndLaunch and FlingDragStarter to a
 * modifier chain, emits a container node through the composer and renders the score as text inside
 * it. The text size comes from textSize and the colour is read through the composer. Both handlers
 * share onExpanded, scope, state and target, so they report to one callback and act on one
 * expansion state.
 */
package animation.offset;

import androidx.compose.material3.TextKt;
import androidx.compose.material3.v_2;
import androidx.compose.material3.y1_2;

import c1.c0_2;

import g0.a1_2;
import g0.m2_2;
import g0.n1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import l1.k0_2;

import t1.f0_2;

import u.t_2;

public final class ScoreCardContent extends kotlin.jvm.internal.Lambda implements g9.c_2 {
    public final Function1 onExpanded;
    public final CoroutineScope scope;
    public final q.d_2 state;
    public final float target;
    /**
     * Only FlingDragStarter receives dragExtent, while target goes to both handlers.
     */
    public final float dragExtent;
    public final a1_2 dragState;
    public final long score;
    public final int textSize;

    public ScoreCardContent(Function1 function1, CoroutineScope coroutineScope, q.d_2 expansionState, float f, float f2, a1_2 mutableState, long j, int i) {
        super(3);
        this.target = f;
        this.dragExtent = f2;
        this.onExpanded = function1;
        this.dragState = mutableState;
        this.scope = coroutineScope;
        this.state = expansionState;
        this.score = j;
        this.textSize = i;
    }

    @Override
    public final Object i(Object p0, Object p1, Object p2) {
        t_2 cardScope = (t_2) p0;
        g0.i_2 composer = (g0.i_2) p1;
        int intValue = ((Number) p2).intValue();
        u8.l_2.y(cardScope, "$this$Card");
        Unit unit = Unit.INSTANCE;
        // Draws only when the flags masked with 81 differ from 16 or the composer's B() returns
        // false; otherwise it calls O() and returns without drawing.
        if ((intValue & 81) != 16 || !((g0.o) composer).B()) {
            s0.j_2 modifier = s0.j_2.b;
            // Both handlers are rebuilt on every drawing pass from the same captured fields, so a
            // change to any of them reaches the next pass.
            s0.n_2 modifierComposed = i1.x_2.a(androidx.compose.foundation.a_2.i(androidx.compose.foundation.layout.d_2.c, false, new ExpandAndLaunch(this.onExpanded, this.scope, this.state, this.target), 7), unit, new FlingDragStarter(this.dragExtent, this.target, this.scope, this.onExpanded, this.dragState, this.state, null));
            g0.o composer2 = (g0.o) composer;
            composer2.T(733328855);
            k0_2 policy = u.o.c(ma.k_2.g, false, composer2);
            composer2.T(-1323940314);
            int key = composer2.P;
            n1_2 localMap = composer2.o();
            n1.g_2.e0.getClass();
            c0_2 factory = n1.f_2.b;
            o0.c_2 materialized = androidx.compose.ui.layout.a_2.j(modifierComposed);
            // The container can only be emitted when the composer's a field is a g0.c_2; any other
            // value runs ha.t_2.V() and then throws.
            if (!(composer2.a instanceof g0.c_2)) {
                ha.t_2.V();
                throw null;
            }
            composer2.W();
            // When the O flag is set, a new node is created from factory; otherwise h0() is called
            // instead.
            if (composer2.O) {
                composer2.n(factory);
            } else {
                composer2.h0();
            }
            q9.x_2.h0(composer2, policy, n1.f_2.f);
            q9.x_2.h0(composer2, localMap, n1.f_2.e);
            y1_2 setCompositeKeyHash = n1.f_2.i;
            // The key hash is written only when O is set or the value from J() no longer equals
            // key, so an unchanged key causes no write.
            if (composer2.O || !u8.l_2.m(composer2.J(), key)) {
                g0.j_2.H(key, composer2, key, setCompositeKeyHash);
            }
            g0.j_2.I(0, materialized, new m2_2(composer2), composer2, 2058660585);
            // A negative score is shown as a dash
            String text = this.score >= 0 ? String.valueOf(this.score) : "-";
            s0.n_2 aligned = androidx.compose.foundation.layout.b_2.a.a(modifier, ma.k_2.j);

            // Font size comes from the integer textSize through wa.c_2.A, and colour from the
            // composer's l lookup; both are recomputed on every pass, and a score of exactly 0
            // still prints "0" because the test is >= 0.
            long fontSize = wa.c_2.A(this.textSize);
            long color = ((v_2) composer2.l(androidx.compose.material3.x_2.a)).m();

            TextKt.Text(text, aligned, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new f0_2(color, fontSize, null, null, 0, 16777212), composer2, 0, 0, 65532);
            // Closes what was opened above; it has to stay after Text so that the text lands
            // inside the container.
            g0.j_2.J(composer2, false, true, false, false);
            return unit;
        }
        ((g0.o) composer).O();
        return unit;
    }
}
