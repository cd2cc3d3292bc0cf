/*
 * Resumes ConnectingStatus.close with a null first argument, after storing the resumed value and
 * setting the sign bit of label. A suspension marker is returned unchanged, and any other outcome
 * is wrapped in a Result.
 */
package app.continuation;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import stdlib.Result;

public final class RunContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final ConnectingStatus target;

    public RunContinuation(ConnectingStatus owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = target.close(null, this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
