/*
 * Resumes a suspended PubNubRepository.loadPage call by storing the resume value and re-entering
 * loadPage with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.loadPage.
public final class SuspendedLoadM extends ContinuationImpl {
    public final PubNubRepository store;
    public int label;
    public Object result;
    public SuspendedLoadM(PubNubRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so loadPage reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = store.loadPage(null, this);
        // COROUTINE_SUSPENDED is returned unchanged; any other outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
