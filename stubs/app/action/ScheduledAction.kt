// Stand-in for the Compose foundation action the app/sync copies name ScheduledAction: runs its owner's step after a delay.
package app.action

import app.sync.UploadCoordinator
import app.timing.Delay

open class ScheduledAction {
    suspend fun runAfter(owner: UploadCoordinator, delay: Delay) {
        kotlinx.coroutines.delay(delay.millis)
        owner.execute()
    }
}
