/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and forwards every call,
 * toString included, to it without change. All state, such as shutdown and queued work, lives in
 * the delegate. Shutting down this wrapper therefore stops the pool for anyone else holding it,
 * and results, futures and exceptions come straight from the pool.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
  /**
   * Ten seconds in milliseconds, 10000.
   */
  public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);
  /**
   * Static, so one value is shared by every instance; volatile makes each write visible to other
   * threads.
   */
  public static volatile int activeCount;
  public final ExecutorService delegate;

  /**
   * Accepts only a ThreadPoolExecutor but keeps it as a plain ExecutorService.
   */
  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
    return delegate.awaitTermination(timeout, timeUnit);
  }

  @Override
  public List invokeAll(Collection collection) throws InterruptedException {
    // invokeAll blocks until every task finishes; the returned list keeps the collection's order.
    return delegate.invokeAll(collection);
  }

  @Override
  public List invokeAll(Collection collection, long l, TimeUnit timeUnit)
      throws InterruptedException {
    return delegate.invokeAll(collection, l, timeUnit);
  }

  @Override
  public Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
    return delegate.invokeAny(collection);
  }

  @Override
  public Object invokeAny(Collection collection, long l, TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(collection, l, timeUnit);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public Future submit(Callable callable) {
    return delegate.submit(callable);
  }

  @Override
  public Future submit(Runnable runnable, Object o) {
    return delegate.submit(runnable, o);
  }

  @Override
  public Future submit(Runnable runnable) {
    return delegate.submit(runnable);
  }

  @Override
  public void execute(Runnable runnable) {
    delegate.execute(runnable);
  }

  @Override
  public String toString() {
    return delegate.toString();
  }
}
