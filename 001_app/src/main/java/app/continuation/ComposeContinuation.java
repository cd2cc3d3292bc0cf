/*
 * Resumes Composer.composeFrame with a null first argument, after storing the resumed value and
 * setting the sign bit of label. A suspension marker is returned unchanged, and any other outcome
 * is wrapped in a Result.
 */
package app.continuation;

import composing.Composer;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import stdlib.Result;

public final class ComposeContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final Composer target;

    public ComposeContinuation(Composer owner, ContinuationImpl continuation) {
        super(continuation);
        this.target = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = target.composeFrame(null, this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
