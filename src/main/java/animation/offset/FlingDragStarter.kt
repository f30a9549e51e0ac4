/*
 * Runs a drag gesture that, while each change's d flag holds, adds a scaled pointer delta to
 * offsetState, clamps it and animates animatable toward it. On release, an offset resting exactly
 * on an edge reports that edge, and then animatable returns to zero. offsetState and animatable
 * are also handed to the TouchSlopHandler.
 */
package animation.offset

import e3.v_2
import g0.a1_2
import gesture.TouchSlopHandler
import ha.t_2
import i1.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q.d_2
import app.sync.k3_2
import app.sync.l0_2

/**
 * Moves the offset with the dragging pointer within [-minOffset, minOffset].
 * On release, reports when the offset rests on either edge and animates back to zero.
 */
suspend fun flingDragStarter(
    dragScope: u_2,
    maxOffset: Float,
    minOffset: Float,
    scope: CoroutineScope,
    onEdgeReached: (Boolean) -> Unit,
    offsetState: a1_2<g2.e_2>,
    animatable: d_2<Float, *>
) {
    t_2.p(dragScope) {
        val down = k3_2.c(it)
        var change = l0_2.d(it, down.a, TouchSlopHandler(scope, offsetState, animatable))
        while (change != null && change.d) {
            change = l0_2.c(change.a, it)
            if (change != null && change.d) {
                // The delta is divided by maxOffset, but the clamp uses minOffset; for example, 30
                // / 100 + 0.5 = 0.8, which clamps to 0.6 when minOffset is 0.6.
                val scaled = x0.c_2.d(v_2.k0(change, false)) / maxOffset + offsetState.value.a
                val clamped = g2.e_2(scaled).coerceIn(g2.e_2(-minOffset), g2.e_2(minOffset))
                change.a()
                val target = clamped.a
                offsetState.value = g2.e_2(target)
                // follow the pointer with a short animation
                scope.launch { animatable.c(target, v_2.v0(20)) }
            }
        }

        val zero = g2.e_2(0f)
        val maxV = g2.e_2(minOffset)
        val minV = g2.e_2(-minOffset)
        if (offsetState.value != zero) {
            when {
                // Equality is exact, so an offset between the edges reports nothing; true means
                // the negative edge.
                offsetState.value == minV -> onEdgeReached(true)
                offsetState.value == maxV -> onEdgeReached(false)
            }
            scope.launch { animatable.c(0f, v_2.v0(100)) }
        }
        // The state resets even when the offset was already zero.
        offsetState.value = zero
    }
}
