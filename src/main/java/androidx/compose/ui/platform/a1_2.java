/*
 * Starts a new thread named analytics-io for every task, with no pooling and no limit on how many
 * run at once.
 */
package androidx.compose.ui.platform;

import java.util.concurrent.Executor;

/**
 * Kind 1: the analytics helpers' I/O executor; each task runs on its own background thread.
 */
public final class a1_2 implements Executor {
    public final int kind;

    public a1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        Thread thread = new Thread(command, "analytics-io");
        thread.start();
    }
}
