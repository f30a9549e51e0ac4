/*
 * Dispatches one posted task by kind. Only kind 20 exists: it reaches the clock through the
 * BitrateTask held as target and starts a network time sync on AsyncTask's shared pool. Any other
 * kind throws IllegalStateException.
 */
package androidx.activity;

import android.os.AsyncTask;

import app.core.NtpSyncTask;
import app.core.ServerTimeClock;
import app.ui2.BitrateTask;

/**
 * Runnables posted to the main thread, selected by kind. Kind 20 is the hourly clock sync of
 * ServerTimeClock's timer task: it starts an NtpSyncTask on the clock.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final Object target;

    public i_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                // The target is a BitrateTask whose own target field holds the clock; both casts
                // must hold. THREAD_POOL_EXECUTOR lets the sync run alongside other AsyncTasks
                // instead of waiting on the default serial queue.
                ServerTimeClock clock = (ServerTimeClock) ((BitrateTask) target).target;
                // The task casts its parameters to String[], so it is given an empty one.
                new NtpSyncTask(clock).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[0]);
                return;
            default:
                throw new IllegalStateException("i_2 has no kind " + kind);
        }
    }
}
