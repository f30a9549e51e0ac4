/*
 * Two-stage startup runnable. Mode 0 hands a mode-1 copy to a new single-thread pool. Any other
 * mode calls AssetInstaller.install with a fresh TaskExecutor(5), the default listener and false,
 * on whatever thread runs it.
 */
package app.multidex;

import android.content.Context;

import app.concurrent.TaskExecutor;
import app.install.AssetInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final Context context;
    public final int mode;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                // A core size of 0, a maximum of 1 and zero keep-alive let the single worker run
                // the task and then exit, so no thread stays behind.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupTask(context, 1));
                return;
            default:
                AssetInstaller.install(context, new TaskExecutor(5), AssetInstaller.defaultListener, false);
                return;
        }
    }
}
