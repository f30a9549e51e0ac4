/*
 * A function object called with a pointer change and the over-slop value. It calls a on the
 * change, then launches c on the animatable in the given scope, using the offset read from
 * offsetState.
 */
package gesture

import e3.v_2
import g0.a1_2
import i1.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q.d_2

/**
 * Called once the drag passes the touch slop: the change is consumed so the drag owns the pointer,
 * and any running return animation is stopped at the stored offset.
 */
class TouchSlopHandler(
    private val scope: CoroutineScope,
    private val offsetState: a1_2<g2.e_2>,
    private val animatable: d_2<Float, *>
) : (PointerInputChange, x0.c_2) -> Unit {

    override fun invoke(change: PointerInputChange, overSlop: x0.c_2) {
        change.a()
        // Read before launching, so the coroutine gets the offset as it stood at this call.
        val current = offsetState.value.a
        scope.launch { animatable.c(current, v_2.v0(0)) }
    }
}
