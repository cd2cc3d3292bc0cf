/*
 * Resume state for WatchProgressTracker.checkLoggedIn: invokeSuspend keeps the resumed result,
 * sets the sign bit of label and calls checkLoggedIn again with this continuation.
 */
package app.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final WatchProgressTracker owner;

    public RefreshContinuation(WatchProgressTracker owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return owner.checkLoggedIn(this);
    }
}
