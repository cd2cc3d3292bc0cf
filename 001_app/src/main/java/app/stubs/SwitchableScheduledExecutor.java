/*
 * An executor whose answers are fixed by the mode given at construction and whose tasks never run:
 * each path that receives a runnable hands it to empty private helpers, and callables are never
 * invoked. Mode 0 reports itself shut down and terminated and returns empty lists and inert
 * futures. Any other mode reports running, returns null for lists and futures, and has
 * awaitTermination return false.
 */
package app.stubs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SwitchableScheduledExecutor implements ScheduledExecutorService {
  /**
   * Only 0 is told apart; 1, 2 or any other value all take the default branches.
   */
  public final int mode;

  public SwitchableScheduledExecutor(int i) {
    this.mode = i;
  }

  private final void ignoreTask(Runnable runnable) {}

  private final void ignoreTaskLater(Runnable runnable) {}

  private final void reset() {}

  private final void release() {}

  @Override // java.util.concurrent.ExecutorService
  public final boolean awaitTermination(long j, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return true;
      default:
        return false;
    }
  }

  @Override // java.util.concurrent.Executor
  public final void execute(Runnable runnable) {
    // Both branches end in an empty helper, so the runnable is dropped in either mode.
    switch (this.mode) {
      case 0:
        ignoreTask(runnable);
        break;
      default:
        ignoreTaskLater(runnable);
        break;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection) {
    switch (this.mode) {
      case 0:
        return new ArrayList();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final Object invokeAny(Collection collection) {
    // Both modes return null without calling any callable from the collection.
    switch (this.mode) {
      case 0:
        return null;
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isShutdown() {
    // Depends only on mode; shutdown() and shutdownNow() change no state, so this answer never
    // flips.
    switch (this.mode) {
      case 0:
        return true;
      default:
        return false;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final boolean isTerminated() {
    switch (this.mode) {
      case 0:
        return true;
      default:
        return false;
    }
  }

  @Override // java.util.concurrent.ScheduledExecutorService
  public final ScheduledFuture schedule(Callable callable, long j, TimeUnit unit) {
    // Mode 0 returns a future whose get throws; other modes return null, so callers must check
    // before use.
    switch (this.mode) {
      case 0:
        return new NoOpScheduledFuture();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ScheduledExecutorService
  public final ScheduledFuture scheduleAtFixedRate(
      Runnable runnable, long j, long j2, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return new NoOpScheduledFuture();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ScheduledExecutorService
  public final ScheduledFuture scheduleWithFixedDelay(
      Runnable runnable, long j, long j2, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return new NoOpScheduledFuture();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final void shutdown() {
    // reset and release have empty bodies, so shutting down leaves isShutdown and isTerminated as
    // they were.
    switch (this.mode) {
      case 0:
        reset();
        break;
      default:
        release();
        break;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final List shutdownNow() {
    switch (this.mode) {
      case 0:
        // Mode 0 returns an empty list of pending tasks, since none were ever kept.
        return new ArrayList();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final Future submit(Runnable runnable) {
    // The runnable goes to the same empty helper in both modes, and the Future is null either way.
    switch (this.mode) {
      case 0:
        ignoreTask(runnable);
        return null;
      default:
        ignoreTask(runnable);
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final List invokeAll(Collection collection, long j, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return new ArrayList();
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final Object invokeAny(Collection collection, long j, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return null;
      default:
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final Future submit(Runnable runnable, Object obj) {
    switch (this.mode) {
      case 0:
        ignoreTask(runnable);
        return null;
      default:
        ignoreTask(runnable);
        return null;
    }
  }

  @Override // java.util.concurrent.ScheduledExecutorService
  public final ScheduledFuture schedule(Runnable runnable, long j, TimeUnit unit) {
    switch (this.mode) {
      case 0:
        return new NoOpScheduledFuture();
      default:
        // Mode 0 never touches the runnable here, while other modes pass it to ignoreTaskLater,
        // which also does nothing.
        ignoreTaskLater(runnable);
        return null;
    }
  }

  @Override // java.util.concurrent.ExecutorService
  public final Future submit(Callable callable) {
    // The callable is never called and no Future is returned in either mode.
    switch (this.mode) {
      case 0:
        return null;
      default:
        return null;
    }
  }
}
