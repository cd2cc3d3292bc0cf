/*
 * Resumes v on the held api object with this continuation and returns whatever v returns, the
 * suspended marker included.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for t.v.
public final class SuspendedPresenceC extends ContinuationImpl {
    public final androidx.leanback.widget.t api;
    public int label;
    public Object result;
    public SuspendedPresenceC(androidx.leanback.widget.t api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume.
        this.label |= Integer.MIN_VALUE;
        return api.v(this);
    }
}
