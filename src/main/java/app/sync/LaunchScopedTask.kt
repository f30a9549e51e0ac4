/*
 * Hands a ScopedTaskRunner to processInput as the collector for the stored input scope, so input
 * is handled against the target, action and handler.
 */
package app.sync

import app.action.ScheduledAction
import app.gesture.processInput
import app.input.InputScope
import kotlinx.coroutines.CoroutineScope

internal class LaunchScopedTask(
    private val inputScope: InputScope,
    private val target: ScheduledAction,
    private val action: (Any?) -> Any?,
    private val handler: UploadCoordinator,
) {
    // Processes input from [inputScope] with a runner bound to [scope]
    suspend fun run(scope: CoroutineScope) {
        // A new runner is built on every call, so each run is tied to the scope passed into that
        // call.
        val collector = ScopedTaskRunner(
            scope = scope,
            target = target,
            action = action,
            handler = handler,
        )
        processInput(inputScope, collector)
    }
}
