/*
 * Resumes FeedRepository.fetchFeed. It stores the resumed value, sets the sign bit of label and
 * re-enters fetchFeed with itself. A suspension marker is returned unchanged, and any other
 * outcome is wrapped in a Result.
 */
package app.continuation;

import app.feed.FeedRepository;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import stdlib.Result;

public final class ResultContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final FeedRepository target;

    public ResultContinuation(FeedRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = target.fetchFeed(this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
