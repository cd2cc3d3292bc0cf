/*
 * Resumes a suspended LegalRepository.fetchPrivacyPolicy call by storing the resume value and
 * re-entering the method with this object.
 */
package app.chat;

import app.listing.ShowMapper;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LegalRepository.fetchPrivacyPolicy.
public final class SuspendedUploadS extends ContinuationImpl {
    public final LegalRepository service;
    public Object result;
    public int label;
    /**
     * The constructor does not set entry; only service is fixed at construction.
     */
    public ShowMapper entry;
    public SuspendedUploadS(LegalRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so fetchPrivacyPolicy reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchPrivacyPolicy(this);
        // COROUTINE_SUSPENDED passes through unchanged; any other outcome is boxed in
        // kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
