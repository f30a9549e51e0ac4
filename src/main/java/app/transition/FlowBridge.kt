/*
 * Implements a flow collector whose four fields change meaning with mode. The first constructor
 * takes every role from its caller. The second fixes mode 2 and stores three things: the context,
 * DiffCallback's element count for it, and a CollectSink wrapping the downstream collector.
 */
package app.transition

import app.collections.DiffCallback
import app.coroutines.withContextUndispatched
import app.flow.CollectSink
import app.flow.DistinctStep
import app.state.LazyValue
import app.state.MutableBoolState
import app.util.Preconditions
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FlowBridge : FlowCollector<Any?> {

    private val owner: Any?
    private val mode: Int
    private val source: Any?
    private val sink: Any?

    constructor(owner: Any?, mode: Int, source: Any?, sink: Any?) {
        this.owner = owner
        this.mode = mode
        this.source = source
        this.sink = sink
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        this.owner = context
        this.mode = 2
        this.source = DiffCallback.countContextElements(context)
        this.sink = CollectSink(collector, null)
    }

    override suspend fun emit(value: Any?) {
        // 0: update the boolean state, 1: forward only values whose key changed, else: emit in the captured context
        when (mode) {
            // A true value sets the state to the lazy predicate applied to the pair, and a false
            // value always sets false. For example, emitting true while the predicate returns
            // false leaves the state false.
            0 -> {
                (owner as MutableBoolState).setValue(
                    if (value as Boolean) {
                        val flag = (sink as LazyValue).getValue() as Function2<Any?, Any?, Any?>
                        val pair = source as Pair<*, *>
                        flag.invoke(pair.component1(), pair.component2()) as Boolean
                    } else {
                        false
                    },
                )
            }
            1 -> {
                val collector = sink as FlowCollector<Any?>
                val key = (owner as DistinctStep).keySelector.invoke(value)
                // Holds the last forwarded key. It starts as NO_VALUE, so the first value always
                // passes. Keys a, a, b forward the first and third values.
                val previous = source as Ref.ObjectRef<Any?>
                val last = previous.element
                if (last === Preconditions.NO_VALUE || !(owner.areEquivalent.invoke(last, key) as Boolean)) {
                    previous.element = key
                    collector.emit(value)
                }
            }
            else -> withContextUndispatched(
                owner as CoroutineContext,
                value,
                source,
                sink as suspend (Any?) -> Any?,
            )
        }
    }
}
