/*
 * Turns the spec's milliseconds into a Delay and asks the scheduled action to run for the owner
 * once it has passed.
 */
package app.sync

import app.action.ScheduledAction
import app.input.DelaySpec
import app.timing.Delay

internal class DelayedRun(
    private val flow: ScheduledAction,
    private val owner: UploadCoordinator,
    private val delayParams: DelaySpec,
) {
    suspend fun run() {
        val delay = Delay(delayParams.delayMillis)
        flow.runAfter(owner, delay)
    }
}
