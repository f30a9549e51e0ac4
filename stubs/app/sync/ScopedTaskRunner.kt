// Stand-in for the Compose foundation gesture collector the app/sync copies name ScopedTaskRunner: for each input event it launches the action in its scope, then runs the target's step for the handler.
package app.sync

import app.action.ScheduledAction
import app.timing.Delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedTaskRunner(
    private val scope: CoroutineScope,
    private val target: ScheduledAction,
    private val action: (Any?) -> Any?,
    private val handler: UploadCoordinator,
) {
    suspend fun collect(event: Any?) {
        scope.launch { action(event) }
        target.runAfter(handler, Delay(0))
    }
}
