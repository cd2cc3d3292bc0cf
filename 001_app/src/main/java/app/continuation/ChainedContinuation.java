/*
 * Resumes ConnectingStatus.connect. It stores the resumed value, sets the sign bit of label and
 * re-enters connect with itself. A suspension marker passes through as is, and any other outcome
 * comes back wrapped in a Result.
 */
package app.continuation;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import stdlib.Result;

public final class ChainedContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final ConnectingStatus target;

    public ChainedContinuation(ConnectingStatus owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = target.connect(this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
