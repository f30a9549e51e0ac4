// Stands in for the Flic 1 library's time range (not served): a range of press durations in ticks.
package io.selrera.poiclib;

public class TimeRange {
    public int start;
    public int end;
}
