/*
 * Resumes a suspended LegalRepository.fetchTerms call by storing the resume value and re-entering
 * fetchTerms with this object.
 */
package app.chat;

import app.listing.ShowMapper;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LegalRepository.fetchTerms.
public final class SuspendedUploadQ extends ContinuationImpl {
    public final LegalRepository service;
    public Object result;
    public int label;
    /**
     * The constructor does not set entry; only service is fixed at construction.
     */
    public ShowMapper entry;
    public SuspendedUploadQ(LegalRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchTerms reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchTerms(this);
        // The suspended marker is returned bare; any finished outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
