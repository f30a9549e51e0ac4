/*
 * Builds a RequestBlock from the owner's host and context and invokes it inside a coroutineScope,
 * with the block wrapped so the owner shows busy while it runs.
 */
package app.sync

import app.ui.RequestBlock
import app.ui.UiRequest
import kotlinx.coroutines.coroutineScope

internal class RunWithCallback(
    private val owner: ActionItem,
    private val request: UiRequest,
    private val block: suspend (ListItemData) -> Unit,
) {
    suspend fun run() {
        val host = owner.host
        val context = owner.context
        // coroutineScope makes run() suspend until every child started in this scope has finished.
        coroutineScope {
            RequestBlock(request, host, BusyStateRunner(owner, block)::run, context).invoke(this)
        }
    }
}
