/*
 * Wraps a TimeSource and reads from it on every call, with nothing cached, so each answer follows
 * the clock as it stands at that moment.
 */
package geo;

import app.core.TimeSource;

/**
 * The time base for nearby and live events: the app's clock, which follows the server's time, so
 * that "now" is the same for every event list and clip position.
 */
public final class GeoZoneFactory {
    public final TimeSource clock;

    public GeoZoneFactory(TimeSource clock) {
        this.clock = clock;
    }

    /** Milliseconds since the epoch on the app's clock. */
    public final long now() {
        return clock.getTimeMillis();
    }

    /** The same instant as now(), for the callers that name it so. */
    public final long currentTime() {
        return now();
    }
}
