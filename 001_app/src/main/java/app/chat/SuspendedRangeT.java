/*
 * Resumes a suspended PubNubRepository.loadRange call by storing the resume value and re-entering
 * loadRange with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.loadRange.
public final class SuspendedRangeT extends ContinuationImpl {
    public final PubNubRepository store;
    public int label;
    public Object result;
    public SuspendedRangeT(PubNubRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so loadRange reuses this continuation instead of creating
        // one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = store.loadRange(null, 0L, 0L, this);
        // The suspended marker passes through bare; any finished outcome is boxed in
        // kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
