// Stand-in for the snapshotFlow block of Compose's transition as the app/transition copies name it: whether the pair's two states differ (kind 0, the only one used).
package app.transition

import app.state.ValuePair

internal class SourceFlow(private val query: ValuePair, val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = query.first != query.second
}
