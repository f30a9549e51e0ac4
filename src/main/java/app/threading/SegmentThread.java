/*
 * Names each thread Segment-1, Segment-2 and so on from a shared counter, and lowers it to
 * background priority 10 from inside the thread.
 */
package app.threading;

import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

public final class SegmentThread extends Thread {

    public static final AtomicInteger threadNumber = new AtomicInteger(1);

    public SegmentThread(Runnable runnable) {
        super(runnable, "Segment-" + threadNumber.getAndIncrement());
    }

    @Override
    public final void run() {
        Process.setThreadPriority(10);
        super.run();
    }
}
