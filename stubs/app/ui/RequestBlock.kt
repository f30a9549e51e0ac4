// Stand-in for the Compose foundation mutator block the app/sync copies name RequestBlock: runs the runner on the host in the given context inside the caller's scope.
package app.ui

import app.sync.ListItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class RequestBlock(
    private val request: UiRequest,
    private val host: ListItemData,
    private val runner: suspend (ListItemData) -> Unit,
    private val context: CoroutineContext,
) {
    suspend fun invoke(scope: CoroutineScope) {
        withContext(scope.coroutineContext + context) { runner(host) }
    }
}
