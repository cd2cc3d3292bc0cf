/*
 * Resumes a suspended ShowRepository.fetchResult call, keeping the resume value and label and
 * re-entering fetchResult with this object.
 */
package app.chat;

import app.listing.ShowMapper;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ShowRepository.fetchResult.
public final class SuspendedCallE0 extends ContinuationImpl {
    public final ShowRepository service;
    /**
     * The constructor does not set entry; only service is fixed at construction.
     */
    public ShowMapper entry;
    public Object result;
    public int label;
    public SuspendedCallE0(ShowRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells fetchResult that this is a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchResult(null, this);
        // The suspended marker is returned as is; a finished outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
