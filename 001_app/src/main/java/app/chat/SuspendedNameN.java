/*
 * Resumes a suspended MultiTypeHolder.fetchChannel call by storing the resume value and
 * re-entering fetchChannel with this object.
 */
package app.chat;

import app.core.MultiTypeHolder;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for MultiTypeHolder.fetchChannel.
public final class SuspendedNameN extends ContinuationImpl {
    public final MultiTypeHolder service;
    public int label;
    public Object result;
    /**
     * The constructor does not set name; only service is fixed at construction.
     */
    public String name;
    public SuspendedNameN(MultiTypeHolder service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchChannel(null, this);
        // COROUTINE_SUSPENDED passes through unchanged; any finished outcome is boxed in
        // kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
