/*
 * Stands in as an ExecutorService that accepts work and drops it. execute and every submit or
 * invoke method return without running the task, and the lifecycle queries report the executor as
 * already shut down and terminated from construction on.
 */
package app.stubs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class NoOpExecutorService implements ExecutorService {
  @Override // java.util.concurrent.ExecutorService
  public final boolean awaitTermination(long j, TimeUnit timeUnit) {
    // Nothing can be pending, so this returns true at once without waiting for the timeout.
    return true;
  }

  @Override // java.util.concurrent.Executor
  public final void execute(Runnable runnable) {}

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection) {
    // A fresh empty list comes back whatever the input, so two callables in still give size 0 and
    // neither of them is called.
    return new ArrayList();
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> T invokeAny(Collection<? extends Callable<T>> collection) {
    return null;
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isShutdown() {
    return true;
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isTerminated() {
    return true;
  }

  @Override // java.util.concurrent.ExecutorService
  public final void shutdown() {}

  @Override // java.util.concurrent.ExecutorService
  public final List<Runnable> shutdownNow() {
    return new ArrayList();
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> Future<T> submit(Callable<T> callable) {
    // No Future is made; callers get null and must check it before calling get or cancel.
    return null;
  }

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) {
    return new ArrayList();
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> T invokeAny(
      Collection<? extends Callable<T>> collection, long j, TimeUnit timeUnit) {
    return null;
  }

  @Override // java.util.concurrent.ExecutorService
  public final <T> Future<T> submit(Runnable runnable, T t) {
    return null;
  }

  @Override // java.util.concurrent.ExecutorService
  public final Future<?> submit(Runnable runnable) {
    return null;
  }
}
