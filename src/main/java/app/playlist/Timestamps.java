/*
 * Plain mutable holder for a start, current and end time as longs, each zero until set.
 */
package app.playlist;

public final class Timestamps {
    public long start;
    public long current;
    public long end;
}
