/*
 * Runs a keyed timeout on an Android handler, and when it fires the listener receives the key. The
 * task is its own Runnable. Its state object tracks the delay, the start time and the time left,
 * so pause can remove the pending run and record the remainder. Cancel removes the pending run and
 * resets every value to unset.
 */
package app.delayed;

import android.os.Handler;

public final class DelayedTask extends Handler implements Runnable {
    public final String key;
    public final DelayedTaskState state;
    public final TimeoutListener listener;

    public DelayedTask(String key, TimeoutListener listener) {
        this.key = key;
        this.state = new DelayedTaskState(this);
        this.listener = listener;
    }

    public final void pause() {
        DelayedTaskState delayedTaskState = this.state;
        // A task whose delay is unset is ignored by pause.
        if (delayedTaskState.delayMillis != Long.MIN_VALUE) {
            DelayedTask owner = delayedTaskState.owner;
            owner.removeCallbacks(owner);
            delayedTaskState.scheduled = false;
            // Example: a 5000 ms delay started 1200 ms ago leaves 3800 ms remaining.
            long delayMillis = delayedTaskState.delayMillis;
            // Keeps the part of the delay that has not yet passed.
            delayedTaskState.remainingMillis = delayMillis - (System.currentTimeMillis() - delayedTaskState.startTime);
        }
    }

    /**
     * Unlike pause, cancel keeps no remainder; every value goes back to unset.
     */
    public final void cancel() {
        DelayedTaskState delayedTaskState = this.state;
        DelayedTask owner = delayedTaskState.owner;
        owner.removeCallbacks(owner);
        delayedTaskState.delayMillis = Long.MIN_VALUE;
        delayedTaskState.startTime = Long.MIN_VALUE;
        delayedTaskState.remainingMillis = Long.MIN_VALUE;
        delayedTaskState.scheduled = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onTimeout(this.key);
    }
}
