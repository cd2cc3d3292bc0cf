/*
 * Resumes FeedRepository.fetchPage with a null first argument, after storing the resumed value and
 * setting the sign bit of label. A suspension marker passes through untouched, and every other
 * outcome is wrapped in a new Result.
 */
package app.continuation;

import app.feed.FeedRepository;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import stdlib.Result;

public final class RetryContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final FeedRepository target;

    public RetryContinuation(FeedRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = target.fetchPage(null, this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
