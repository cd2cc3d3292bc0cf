/*
 * Resumes a suspended ProfileRepository.fetchUserProfile call by storing the resume value and
 * re-entering fetchUserProfile with this object.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ProfileRepository.fetchUserProfile.
public final class SuspendedCallE extends ContinuationImpl {
    public final ProfileRepository service;
    public Object result;
    public int label;
    public SuspendedCallE(ProfileRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so fetchUserProfile reuses this continuation rather than
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        Object outcome = service.fetchUserProfile(this);
        // COROUTINE_SUSPENDED passes through unchanged; any other outcome is boxed in
        // kotlin.Result before being returned.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
