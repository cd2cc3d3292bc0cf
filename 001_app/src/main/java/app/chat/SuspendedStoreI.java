/*
 * Resumes PubNubRepository.loadMessages through its static entry point, passing the held store and
 * this continuation.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.loadMessages.
public final class SuspendedStoreI extends ContinuationImpl {
    public final PubNubRepository store;
    public int label;
    public Object result;
    public SuspendedStoreI(PubNubRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadMessages reuses this object.
        this.label |= Integer.MIN_VALUE;
        // The two other arguments are null and the count is 0.
        Object outcome = PubNubRepository.loadMessages(store, null, null, 0, this);
        // The suspended marker passes through bare; any finished outcome is boxed in
        // kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
