package animation.offset

import e3.v_2
import q.d_2

/** Quick nudge toward the offset. */
suspend fun nudgeToOffsetAlt(
    animatable: d_2<Float, *>,
    targetOffset: Float
) {
    // Suspends until this single call on the animatable returns.
    animatable.c(targetOffset, v_2.v0(20))
}
