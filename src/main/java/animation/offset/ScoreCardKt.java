/*
 * Builds the quick score card. It keeps a coroutine scope, an offset animatable and a drag offset
 * state, both starting at 0, in the composer's slots. It hands them to a ScoreCardContent along
 * with the fixed edge offset and drag extent, which draws the card and handles clicks and drags.
 */
package animation.offset;

import g0.a1_2;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * The quick score card composable: the score centred in a card that a click or a drag to its
 * edge expands (onExpanded). ScoreCardWrapper calls it again with the same arguments.
 */
public final class ScoreCardKt {
    /**
     * Drag distance (px) that moves the card's offset by one unit; nothing in the tree gives the
     * value, so this takes the one FlingDragStarter.kt's comment works its example with.
     */
    public static final float DRAG_EXTENT = 200f;

    /** The offset at which a drag reaches the card's edge: one full unit (also the click's bounce). */
    public static final float EDGE_OFFSET = 1f;

    private ScoreCardKt() {
    }

    /**
     * score and textSize pass straight through to the content. onExpanded is what a click, or a
     * drag that reaches EDGE_OFFSET, ends up calling.
     */
    public static void ScoreCardContent(long score, int textSize, Function1 onExpanded, g0.i_2 composer, int changed) {
        g0.o composerImpl = (g0.o) composer;
        composerImpl.T(-1146452913);
        // The scope, the offset animation and the drag offset are remembered on first composition.
        Object scopeHolder = composerImpl.J();
        if (scopeHolder == g0.o.EMPTY) {
            scopeHolder = new g0.a0_2(e3.v_2.H(composerImpl));
            composerImpl.e0(scopeHolder);
        }
        CoroutineScope scope = ((g0.a0_2) scopeHolder).a;
        Object animatableHolder = composerImpl.J();
        if (animatableHolder == g0.o.EMPTY) {
            // The animatable starts at 0, the card's resting offset, which the click's bounce
            // returns to.
            animatableHolder = new q.d_2(0f, q.x1_2.a, null, 4);
            composerImpl.e0(animatableHolder);
        }
        Object dragHolder = composerImpl.J();
        if (dragHolder == g0.o.EMPTY) {
            dragHolder = ha.t_2.g0(new g2.e_2(0f));
            composerImpl.e0(dragHolder);
        }
        // With DRAG_EXTENT at 200 px per unit and EDGE_OFFSET at 1, a drag of 200 px is what takes
        // the offset to the edge.
        ScoreCardContent content = new ScoreCardContent(onExpanded, scope, (q.d_2) animatableHolder, EDGE_OFFSET, DRAG_EXTENT,
                (a1_2) dragHolder, score, textSize);
        content.i(androidx.compose.foundation.layout.b_2.a, composerImpl, Integer.valueOf(0));
        composerImpl.t(false);
    }
}
