/*
 * Resumes a suspended ResourceLoader.load call by storing the resume value and re-entering load
 * with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ResourceLoader.load.
public final class SuspendedLoadY extends ContinuationImpl {
    public final ResourceLoader service;
    public int label;
    public Object result;
    public SuspendedLoadY(ResourceLoader service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so load does not build a new continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.load(this);
        // The suspended marker is returned bare; a finished outcome is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
