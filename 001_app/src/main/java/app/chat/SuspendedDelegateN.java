/*
 * Resumes CatalogRepository.fetchCatalogSummary by storing the resume value and re-entering it
 * with this continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CatalogRepository.fetchCatalogSummary.
public final class SuspendedDelegateN extends ContinuationImpl {
    public final CatalogRepository service;
    public int label;
    public Object result;
    public SuspendedDelegateN(CatalogRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the callee reuses this object.
        this.label |= Integer.MIN_VALUE;
        // The callee's value, the suspended marker included, is returned unwrapped.
        return service.fetchCatalogSummary(this);
    }
}
