/*
 * Creates named worker threads for a thread pool, numbering them in creation order and passing the
 * strict-mode flag to each.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final String name;
  public final boolean strictMode;
  public int threadCount;

  public NamedThreadFactory(String str, boolean z) {
    this.name = str;
    this.strictMode = z;
  }

  @Override // java.util.concurrent.ThreadFactory
  public final synchronized Thread newThread(Runnable runnable) {
    WorkerThread workerThread;
    // synchronized keeps the numbers unique: with name source, the first two threads end in
    // source-thread-0 and source-thread-1.
    workerThread =
        new WorkerThread(this, runnable, "glide-" + this.name + "-thread-" + this.threadCount);
    this.threadCount++;
    return workerThread;
  }
}
