/*
 * Resumes FeedRepository.refresh. It stores the resumed value, sets the sign bit of label and
 * re-enters refresh with itself, returning its outcome unwrapped, suspension marker included.
 */
package app.continuation;

import app.feed.FeedRepository;
import continuations.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final FeedRepository target;

    public DelegatingContinuation(FeedRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return target.refresh(this);
    }

}
