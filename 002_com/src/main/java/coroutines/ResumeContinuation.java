/*
 * Continuation that records how it was resumed: resumeWith stores the result and clears the
 * continuation link. getContext always returns the shared context held by TrackKindUtils.
 */
package coroutines;

import blocks.ScopeBlock;
import continuation.Continuation;
import app.coroutines.CoroutineContext;
import continuation.TrackKindUtils;

public final class ResumeContinuation
  implements Continuation
{
  public ScopeBlock scope;
  public Continuation continuation;
  public Object result;
  
  @Override
  public final CoroutineContext getContext()
  {
    return TrackKindUtils.context;
  }
  
  @Override
  public final void resumeWith(Object result)
  {
    this.continuation = null;
    this.result = result;
  }
}
