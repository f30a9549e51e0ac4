/*
 * One core thread and at most two. With an unbounded queue, tasks queue up rather than start a
 * second thread.
 */
package app.threading;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pool.PoolThreadFactory;

public final class SegmentExecutor extends ThreadPoolExecutor {

    public SegmentExecutor() {
        super(1, 2, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PoolThreadFactory(1));
    }
}
