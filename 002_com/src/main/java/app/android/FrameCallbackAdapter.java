/*
 * Choreographer frame callback that resumes a suspended call with the frame time, passing
 * IoContext.INSTANCE as the dispatcher argument.
 */
package app.android;

import android.view.Choreographer;

import app.concurrent.Dispatchers2;
import app.concurrent.SuspendedCall;

import app.dispatch.IoContext;

import app.scheduling.DefaultDispatcher;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
  public final SuspendedCall continuation;

  public FrameCallbackAdapter(SuspendedCall continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    DefaultDispatcher defaultDispatcher = Dispatchers2.DEFAULT;
    HandlerDispatcher frameContinuation = IoContext.INSTANCE;
    SuspendedCall cancellableContinuation = this.continuation;
    // The primitive nanosecond time is boxed to a Long because resume takes an object value.
    Long timeNanos = frameTimeNanos;
    cancellableContinuation.resume(frameContinuation, timeNanos);
  }
}
