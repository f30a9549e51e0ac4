/*
 * Handles an uncaught exception in one of two ways chosen by the action code given at
 * construction. A non-zero code treats the target as SentryOptions and only logs the error. Zero
 * treats the target as the application: it may relaunch MainActivity and then ends the process.
 */
package app.ui2;

import android.content.Intent;
import android.os.Process;

import com.lanvalio.MainActivity;
import com.lanvalio.LanvalioApp;

import io.sentry.SentryOptions;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;

public final class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final int action;
    public final Object target;

    public AppUncaughtExceptionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override public final void uncaughtException(Thread thread, Throwable th) {
        if (this.action != 0) {
            ((SentryOptions) this.target).getLogger().log(io.sentry.SentryLevel.ERROR, "Error during frames measurements.", th);
            return;
        }
        // Restart the app unless it already crashed less than ten seconds ago
        if (System.currentTimeMillis() - ((LanvalioApp) this.target).lastPausedAt > 10000L) {
            Intent intent = new Intent((LanvalioApp) this.target, MainActivity.class);
            intent.addFlags(268468224);
            intent.putExtra("lastCrashTime", System.currentTimeMillis());
            ((LanvalioApp) this.target).startActivity(intent);
        }
        // Both calls run after the optional relaunch, so the process ends whichever branch was
        // taken.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
