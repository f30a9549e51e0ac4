// Stand-in for the snapshotFlow block of Compose's transition as the app/transition copies name it: whether the pair's two states differ (kind 0, the only one used).
package app.transition


internal class SourceFlow(private val query: Pair<Any?, Any?>, val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = query.first != query.second
}
