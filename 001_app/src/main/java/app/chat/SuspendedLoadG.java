/*
 * Resumes a suspended ClerkAuthRepository.fetchPhoneNumbers call by storing the resume value and
 * re-entering the method with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ClerkAuthRepository.fetchPhoneNumbers.
public final class SuspendedLoadG extends ContinuationImpl {
    public final ClerkAuthRepository service;
    public int label;
    public Object result;
    public SuspendedLoadG(ClerkAuthRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so fetchPhoneNumbers reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchPhoneNumbers(this);
        // The suspended marker passes through bare; any finished outcome is boxed in
        // kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
