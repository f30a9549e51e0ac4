// Stand-in for Compose foundation's pointer-event await helper the app/sync copies name RefreshEvent: refresh waits for the scope's next event in a pass.
package app.sync

import app.input.EventPass
import app.input.EventScope

object RefreshEvent {
    @JvmField
    val adapter: EventPass = EventPass.Main

    suspend fun refresh(scope: EventScope, pass: EventPass): Any? = scope.awaitEvent(pass)
}
