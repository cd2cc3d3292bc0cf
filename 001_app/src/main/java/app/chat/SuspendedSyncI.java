/*
 * Resumes a suspended ClerkAuthRepository.sendSignUpCode call on service2, storing the resume
 * value and passing this object as the continuation.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ClerkAuthRepository.sendSignUpCode.
public final class SuspendedSyncI extends ContinuationImpl {
   public final ClerkAuthRepository service2;
   /**
    * service and pageIndex are not written here; the constructor sets only service2.
    */
   public ClerkAuthRepository service;
   public Object result;

   public int pageIndex;
   public int label;

   public SuspendedSyncI(ClerkAuthRepository service2, ContinuationImpl continuation) {
      super((Continuation)continuation);
      this.service2 = service2;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      // Setting the sign bit marks a resume, so sendSignUpCode reuses this continuation instead of
      // making a new one.
      this.label |= Integer.MIN_VALUE;
      final Object r = service2.sendSignUpCode(null, this);
      // COROUTINE_SUSPENDED is returned unchanged; any other outcome is boxed in kotlin.Result.
      if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return r;
      }
      return new Result(r);
   }
}
