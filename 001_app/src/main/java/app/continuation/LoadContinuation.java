/*
 * Resumes DataSource.readSource with a null first argument, after storing the resumed value and
 * setting the sign bit of label. A suspension marker is returned unchanged, and any other outcome
 * is wrapped in a Result.
 */
package app.continuation;

import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import sources.DataSource;
import stdlib.Result;

public final class LoadContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final DataSource source;

    public LoadContinuation(DataSource source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object s = source.readSource(null, this);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : new Result(s);
    }

}
