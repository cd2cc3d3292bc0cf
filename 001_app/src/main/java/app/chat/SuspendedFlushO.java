/*
 * Resumes MultiTypeHolder.pickPlayableChannel by recording the resume value and re-entering it
 * with this continuation.
 */
package app.chat;

import app.core.MultiTypeHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for MultiTypeHolder.pickPlayableChannel.
public final class SuspendedFlushO extends ContinuationImpl {
    public final MultiTypeHolder service;
    public int label;
    public Object result;
    public SuspendedFlushO(MultiTypeHolder service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so the callee does not wrap this object again.
        this.label |= Integer.MIN_VALUE;
        // Returned without wrapping, the suspended marker included.
        return service.pickPlayableChannel(this);
    }
}
