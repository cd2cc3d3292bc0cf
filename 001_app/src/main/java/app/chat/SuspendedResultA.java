/*
 * Resumes a suspended ProfileSearchSource.fetchDetails call by storing the resume value and
 * re-entering fetchDetails with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ProfileSearchSource.fetchDetails.
public final class SuspendedResultA extends ContinuationImpl {
    public Object result;
    public final ProfileSearchSource service;
    public int label;

    public SuspendedResultA(ProfileSearchSource service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so fetchDetails reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object object = service.fetchDetails(null, this);
        // COROUTINE_SUSPENDED passes through; any finished outcome is boxed in kotlin.Result
        // before being returned.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return new Result(object);
    }
}
