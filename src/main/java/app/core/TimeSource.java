package app.core;

/**
 * Gives the current time in milliseconds so callers can swap in their own clock.
 */
public abstract class TimeSource {
    public abstract long getTimeMillis();

    /** The same time as getTimeMillis, under the name most callers use. */
    public final long now() {
        return getTimeMillis();
    }
}
