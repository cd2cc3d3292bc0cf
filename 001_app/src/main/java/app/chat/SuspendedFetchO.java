/*
 * Resumes CatalogRepository.searchItems by storing the resume value and re-entering it with this
 * continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CatalogRepository.searchItems.
public final class SuspendedFetchO extends ContinuationImpl {
    public final CatalogRepository service;
    public int label;
    /**
     * channel, name, cursor, uuid and limit are not written here; the constructor fills only
     * service.
     */
    public String channel;
    public Object result;
    public String name;
    public String cursor;
    public String uuid;
    public Integer limit;
    public SuspendedFetchO(CatalogRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // searchItems gets null for its four other arguments, and its return value comes back
        // unwrapped.
        return service.searchItems(null, null, null, null, this);
    }
}
