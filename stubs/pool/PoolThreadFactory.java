// Stands in for the analytics SDK's thread factory (renamed; the int is the kind its callers pass): each thread a SegmentThread, numbered and at background priority.
package pool;

import java.util.concurrent.ThreadFactory;

import app.threading.SegmentThread;

public final class PoolThreadFactory implements ThreadFactory {
    public final int kind;

    public PoolThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new SegmentThread(runnable);
    }
}
