/*
 * Resumes x on the held api object, passing this continuation and returning its value unwrapped.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for t.x.
public final class SuspendedPostD extends ContinuationImpl {
    public final androidx.leanback.widget.t api;
    public int label;
    public Object result;
    /**
     * channel, cursor, uuid, name and limit are not written here; the constructor sets only api.
     */
    public String channel;
    public String cursor;
    public String uuid;
    public String name;
    public Integer limit;
    public SuspendedPostD(androidx.leanback.widget.t api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit flags a resume before x is called again, with null for its four other
        // arguments.
        label |= Integer.MIN_VALUE;
        return api.x(null, null, null, null, this);
    }
}
