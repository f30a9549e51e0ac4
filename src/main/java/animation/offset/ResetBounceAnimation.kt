package animation.offset

import e3.v_2
import q.d_2

/** Bounces to -offset, then resets to 0. */
suspend fun resetBounceAnimation(
    animatable: d_2<Float, *>,
    startOffset: Float
) {
    // The second call starts only after the first returns, so the bounce ends at 0.
    animatable.c(-startOffset, v_2.v0(150))
    animatable.c(0f, v_2.v0(75))
}
