/*
 * Lowers its own priority when it starts and can enable a strict network policy. It then runs its
 * task and logs, rather than rethrows, any throwable the task lets escape.
 */
package executor;

import android.os.StrictMode;
import android.util.Log;

public final class PriorityThread extends Thread {
  public final DefaultThreadFactory factory;

  public PriorityThread(DefaultThreadFactory factory, Runnable runnable, String name) {
    super(runnable, name);
    this.factory = factory;
  }

  @Override
  public void run() {
    // Background plus more favorable is 10 + (-1) = 9, just above plain background priority.
    android.os.Process.setThreadPriority(
        android.os.Process.THREAD_PRIORITY_BACKGROUND
            + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
    if (factory.strictMode) {
      // Any network access on this thread then kills the process.
      StrictMode.setThreadPolicy(
          new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
    }
    try {
      super.run();
    } catch (Throwable t) {
      // The uncaught-throwable strategy is fixed to logging.
      switch (13) {
        case 12:
          break;
        case 13:
          // If ERROR logging is off for this tag, the throwable is dropped silently and the thread
          // ends normally.
          if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t);
          }
          break;
        default:
          throw new RuntimeException("Request threw uncaught throwable", t);
      }
    }
  }
}
