/*
 * Mutable pair of a long timestamp and a boolean ready flag.
 */
package app.media2;

public final class TimestampState {
    public long timestamp;
    public boolean ready;
}
