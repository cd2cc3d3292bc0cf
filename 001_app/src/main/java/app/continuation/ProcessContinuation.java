/*
 * Resumes FeedRepository.loadItems with a null first argument, after storing the resumed value and
 * setting the sign bit of label. The outcome is returned unwrapped, and the request field stays
 * public and mutable.
 */
package app.continuation;

import app.feed.FeedRepository;
import app.model.ContentItem;
import continuations.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final FeedRepository owner;
    public ContentItem request;

    public ProcessContinuation(FeedRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.loadItems(null, this);
    }

}
