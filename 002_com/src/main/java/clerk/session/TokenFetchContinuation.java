/*
 * Resume state for the fetcher's suspend method a, holding the fetcher, a session id, a step label
 * and the last result.
 */
package clerk.session;

import com.dradalin.api.session.SessionTokenFetcher;

public final class TokenFetchContinuation extends wb.c {
    public final SessionTokenFetcher fetcher;
    public int label;
    public Object result;
    public String sessionId;

    public TokenFetchContinuation(SessionTokenFetcher sessionTokenFetcher, ub.d_2 continuation) {
        super(continuation);
        this.fetcher = sessionTokenFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit makes label negative, unlike the zero a new object starts with.
        this.label = this.label | Integer.MIN_VALUE;
        return this.fetcher.a(null, null, this);
    }
}
