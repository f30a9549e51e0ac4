/*
 * Refreshes the given event scope on the Main pass and returns whatever the refresh yields.
 */
package app.sync

import app.input.EventPass
import app.input.EventScope

internal class MainDispatchScope {
    suspend fun run(scope: EventScope): Any? {
        val handler = RefreshEvent.adapter
        return RefreshEvent.refresh(scope, EventPass.Main)
    }
}
