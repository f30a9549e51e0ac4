/*
 * Creates PriorityThreads named glide-<name>-thread-<n>, with n counting from 0 per factory.
 * Synchronization keeps concurrent calls from sharing a number, and each thread reads strictMode.
 */
package executor;

import java.util.concurrent.ThreadFactory;

public final class DefaultThreadFactory implements ThreadFactory {
  public final String name;
  public final boolean strictMode;
  public int threadNum;

  public DefaultThreadFactory(String name, boolean strictMode) {
    this.name = name;
    this.strictMode = strictMode;
  }

  @Override
  public synchronized Thread newThread(Runnable runnable) {
    Thread result = new PriorityThread(this, runnable, "glide-" + name + "-thread-" + threadNum);
    threadNum++;
    return result;
  }
}
