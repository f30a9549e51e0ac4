package app.delayed;

/**
 * Holds the timing of one DelayedTask.
 */
public final class DelayedTaskState {
    // Long.MIN_VALUE marks a value that is not set.
    public long delayMillis = Long.MIN_VALUE;
    public long startTime = Long.MIN_VALUE;
    public long remainingMillis = Long.MIN_VALUE;
    public boolean scheduled = false;
    public final DelayedTask owner;

    public DelayedTaskState(DelayedTask owner) {
        this.owner = owner;
    }
}
