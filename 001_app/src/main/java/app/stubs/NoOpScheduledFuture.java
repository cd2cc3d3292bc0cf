/*
 * A ScheduledFuture that never completes and yields no value: it stays not done and not cancelled,
 * refuses cancellation, and every get fails.
 */
package app.stubs;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class NoOpScheduledFuture implements ScheduledFuture {
  @Override // java.util.concurrent.Future
  public final boolean cancel(boolean z) {
    return false;
  }

  @Override // java.lang.Comparable
  public final int compareTo(Object obj) {
    Delayed delayed = (Delayed) obj;
    return 0;
  }

  @Override // java.util.concurrent.Future
  public final Object get() throws ExecutionException {
    // Both get overloads throw an ExecutionException wrapping UnsupportedOperationException
    // instead of blocking, so a timed get never waits.
    throw new ExecutionException("Unsupported", new UnsupportedOperationException());
  }

  @Override // java.util.concurrent.Delayed
  public final long getDelay(TimeUnit timeUnit) {
    // With a zero delay and compareTo always returning 0, each instance sorts as equal to any
    // other delayed item.
    return 0L;
  }

  @Override // java.util.concurrent.Future
  public final boolean isCancelled() {
    return false;
  }

  @Override // java.util.concurrent.Future
  public final boolean isDone() {
    return false;
  }

  @Override // java.util.concurrent.Future
  public final Object get(long j, TimeUnit timeUnit) throws ExecutionException {
    throw new ExecutionException("Unsupported", new UnsupportedOperationException());
  }
}
