/*
 * Resumes a suspended ProfileRepository.fetchResult call by storing the resume value and
 * re-entering fetchResult with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ProfileRepository.fetchResult.
public final class SuspendedCallD extends ContinuationImpl {
    public final ProfileRepository service;
    public Object result;
    public int label;
    public SuspendedCallD(ProfileRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so fetchResult reuses this continuation instead of
        // making a new one.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchResult(null, this);
        // The suspended marker is returned bare so the caller suspends too; any finished outcome
        // is boxed in kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
