package social;

import java.util.Set;

import app.billing.Moment;

/**
 * Told by the event loaders when the events near the user change or one of them is updated.
 */
public interface EventsListener {
    void onNearbyEventsChanged(Moment item, Set keys);

    void onEventUpdated(Moment item);
}
