/*
 * Trackable event named eventrateexceeded that copies another event's collected query values.
 */
package app.event;

public final class EventRateExceededEvent extends TrackableEvent {

    public EventRateExceededEvent(TrackableEvent e) {
        super("eventrateexceeded");

        dataBuilder.merge(e.dataBuilder);
    }

}
