/*
 * Resumes StreamUrlRepository.loadUrl with a null first argument, after storing the resumed value
 * and setting the sign bit of label. The outcome comes back unwrapped; store is fixed, while
 * request and key stay public and mutable.
 */
package app.continuation;

import app.listing.ShowMapper;
import continuations.ContinuationImpl;
import streams.StreamUrlRepository;

public final class LookupContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final StreamUrlRepository store;
    public ShowMapper request;
    public String key;

    public LookupContinuation(StreamUrlRepository store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return store.loadUrl(null, this);
    }

}
