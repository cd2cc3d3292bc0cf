/*
 * Resumes LookupRepository.lookup. Here the field named label holds the repository, label2 holds
 * the int label and state receives the resume value.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LookupRepository.lookup.
public final class SuspendedLookupA extends ContinuationImpl {
    public final LookupRepository label;
    public Object state;
    public int label2;
    /**
     * The constructor does not set result; only label is assigned there.
     */
    public LookupRepository result;
    public SuspendedLookupA(LookupRepository label2, ContinuationImpl continuation) {
    super((Continuation) continuation);
    this.label = label2;
    }
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        // The sign bit flags a resume, so lookup reuses this continuation.
        this.label2 |= Integer.MIN_VALUE;
        Object outcome = label.lookup(this);
        // The suspended marker is returned as is; any other outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) return outcome;
        return new Result(outcome);
    }
}
