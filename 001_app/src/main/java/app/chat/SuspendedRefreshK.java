/*
 * Resumes a suspended PubNubRepository.refresh call by storing the resume value and re-entering
 * refresh with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.refresh.
public final class SuspendedRefreshK extends ContinuationImpl {
    public final PubNubRepository store;
    public int label;
    public Object result;
    public SuspendedRefreshK(PubNubRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so refresh does not build a new continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = store.refresh(this);
        // The suspended marker is returned bare; a finished outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
