/*
 * Resumes a suspended LegalRepository.fetchLicense call by storing the resume value and
 * re-entering fetchLicense with this object.
 */
package app.chat;

import app.listing.ShowMapper;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LegalRepository.fetchLicense.
public final class SuspendedUploadT extends ContinuationImpl {
    public final LegalRepository service;
    public Object result;
    public int label;
    /**
     * The constructor does not set entry; only service is fixed at construction.
     */
    public ShowMapper entry;
    public SuspendedUploadT(LegalRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so fetchLicense reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchLicense(this);
        // The suspended marker is returned as is; a finished outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
