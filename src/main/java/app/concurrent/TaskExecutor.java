/*
 * Runs every command synchronously on the caller's thread, whatever the kind, so execute returns
 * only after the command has finished.
 */
package app.concurrent;

import java.util.concurrent.Executor;

/**
 * The executor the profile install step hands its work and results to. Kind 5, the one
 * StartupTask passes, runs each task at once on the calling thread, which is already the
 * startup task's own background thread.
 */
public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        // An exception from the command propagates to the caller of execute.
        command.run();
    }
}
