/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call, plus toString, to it
 * unchanged, so pool sizing, queueing, rejection and lifecycle all belong to the wrapped pool. The
 * wrapper keeps no state beyond the reference, so shutting it down also shuts the pool for any
 * other holder.
 */
package app.threading;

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

  public static volatile int cachedThreadCount;

  public static final long TEN_SECONDS_MS = TimeUnit.SECONDS.toMillis(10);

  public final ThreadPoolExecutor delegate;

  public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
    this.delegate = threadPoolExecutor;
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
    // Blocks until the pool has terminated after a shutdown, the timeout passes (returning false),
    // or the thread is interrupted.
    return this.delegate.awaitTermination(j, timeUnit);
  }

  @Override // java.util.concurrent.Executor
  public final void execute(Runnable runnable) {
    // A task the pool cannot accept goes to the pool's rejection handler, which by default throws
    // RejectedExecutionException.
    this.delegate.execute(runnable);
  }

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection) throws InterruptedException {
    return this.delegate.invokeAll(collection);
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> T invokeAny(Collection<? extends Callable<T>> collection)
      throws InterruptedException, ExecutionException {
    // Returns the result of one callable that finished without throwing and cancels the rest; if
    // none succeed it throws ExecutionException.
    return (T) this.delegate.invokeAny(collection);
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isShutdown() {
    return this.delegate.isShutdown();
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isTerminated() {
    return this.delegate.isTerminated();
  }

  @Override // java.util.concurrent.ExecutorService
  public final void shutdown() {
    this.delegate.shutdown();
  }

  @Override // java.util.concurrent.ExecutorService
  public final List<Runnable> shutdownNow() {
    // Returns the queued tasks that never started and interrupts running workers; it does not wait
    // for running tasks to finish.
    return this.delegate.shutdownNow();
  }

  @Override // java.lang.Object
  public final String toString() {
    // Shows the pool's own state, such as pool size, active threads and queued and completed task
    // counts.
    return this.delegate.toString();
  }

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection, long j, TimeUnit timeUnit)
      throws InterruptedException {
    return this.delegate.invokeAll(collection, j, timeUnit);
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> T invokeAny(
      Collection<? extends Callable<T>> collection, long j, TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return (T) this.delegate.invokeAny(collection, j, timeUnit);
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> Future<T> submit(Callable<T> callable) {
    // An exception thrown by the callable is stored in the returned Future and surfaces from get,
    // not in the worker thread.
    return this.delegate.submit(callable);
  }

  @Override // java.util.concurrent.ExecutorService
  public final Future<?> submit(Runnable runnable) {
    return this.delegate.submit(runnable);
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> Future<T> submit(Runnable runnable, T t) {
    return this.delegate.submit(runnable, t);
  }
}
