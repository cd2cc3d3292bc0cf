/*
 * Resumes CatalogRepository.fetchCatalog: it stores the resume value, flags the label and calls
 * fetchCatalog with this continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CatalogRepository.fetchCatalog.
public final class SuspendedDelegateF extends ContinuationImpl {
    public final CatalogRepository service;
    public int label;
    public Object result;
    public SuspendedDelegateF(CatalogRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever fetchCatalog returns, the suspended marker included, is passed back without
        // wrapping.
        return service.fetchCatalog(null, this);
    }
}
