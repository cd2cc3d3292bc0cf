/*
 * Disposable that cancels a scheduled task by removing it from the dispatcher's Android handler
 * queue; removing an already run task has no effect.
 */
package app.android;

import app.concurrent.Disposable;
import app.concurrent.ScheduledTask;

public final class RemoveCallbackDisposable implements Disposable {
  public final HandlerDispatcher handler;
  public final ScheduledTask runnable;

  public RemoveCallbackDisposable(HandlerDispatcher handler, ScheduledTask runnable) {
    this.handler = handler;
    this.runnable = runnable;
  }

  @Override
  public final void dispose() {
    this.handler.handler.removeCallbacks(this.runnable);
  }
}
