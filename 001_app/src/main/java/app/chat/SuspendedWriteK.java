/*
 * Resumes a suspended ClerkAuthRepository.verifySignInCode call on service2, storing the resume
 * value and passing this object as the continuation.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ClerkAuthRepository.verifySignInCode.
public final class SuspendedWriteK extends ContinuationImpl {
   public final ClerkAuthRepository service2;
   /**
    * The constructor does not set service; only service2 is fixed at construction.
    */
   public ClerkAuthRepository service;
   public Object result;
   public int label;

   public SuspendedWriteK(ClerkAuthRepository service2, ContinuationImpl continuation) {
      super((Continuation)continuation);
      this.service2 = service2;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      // The sign bit marks a resume, so verifySignInCode reuses this continuation rather than
      // wrapping it again.
      this.label |= Integer.MIN_VALUE;
      final Object r = service2.verifySignInCode(null, this);
      // COROUTINE_SUSPENDED is returned unchanged; any other outcome is boxed in kotlin.Result.
      if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return r;
      }
      return new Result(r);
   }
}
