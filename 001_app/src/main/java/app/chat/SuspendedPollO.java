/*
 * Resumes a suspended PubNubRepository.poll call by storing the resume value and re-entering poll
 * with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.poll.
public final class SuspendedPollO extends ContinuationImpl {
    public final PubNubRepository store;
    public int label;
    public Object result;
    public SuspendedPollO(PubNubRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so poll reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = store.poll(null, 0L, this);
        // The suspended marker is returned bare; any other outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
