/*
 * Collects a flow built by ViewFinder from the query pair. Each emission goes through FlowBridge
 * mode 0, which writes a boolean into the given state.
 */
package app.transition

import app.state.LazyValue
import app.state.MutableBoolState
import app.view.ViewFinder

internal class CollectLambda : suspend (MutableBoolState) -> Unit {

    private val query: Pair<Any?, Any?>
    private val lazyFlag: LazyValue

    constructor(query: Pair<Any?, Any?>, lazyFlag: LazyValue) {
        this.query = query
        this.lazyFlag = lazyFlag
    }

    override suspend operator fun invoke(state: MutableBoolState) {
        ViewFinder.toFlow(SourceFlow(query, 0))
            .collect(FlowBridge(state, 0, query, lazyFlag))
    }
}
