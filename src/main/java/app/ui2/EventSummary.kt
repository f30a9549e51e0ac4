/*
 * Copies an event's active recording session count and start time, each defaulting to 0, at
 * construction.
 */
package app.ui2

import app.billing.PlayableEvent

class EventSummary(val event: PlayableEvent) {
    val activeRecordingSessions: Int
    val timestamp: Long

    init {
        activeRecordingSessions = (event.inner.getOr(0, "activeRecordingSessions") as Number).toInt()
        timestamp = event.startTimeOr(0)
    }
}
