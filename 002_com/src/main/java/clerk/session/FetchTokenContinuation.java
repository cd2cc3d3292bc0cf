/*
 * Continuation that resumes a token-fetching suspend function: it records the value it resumed
 * with, flags label's sign bit and calls the function again with itself.
 */
package clerk.session;

import com.dradalin.api.session.SessionKt;

public final class FetchTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;

    protected FetchTokenContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return SessionKt.fetchToken(null, null, this);
    }
}
