/*
 * Resumes a suspended ClerkAuthRepository.sendSignInCode call on service2, storing the resume
 * value and passing this object as the continuation.
 */
package app.chat;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ClerkAuthRepository.sendSignInCode.
public final class SuspendedSaveH extends ContinuationImpl {
   public final ClerkAuthRepository service2;
   /**
    * service and pageIndex are not written here; the constructor sets only service2.
    */
   public ClerkAuthRepository service;
   public Object result;

   public int pageIndex;
   public int label;

   public SuspendedSaveH(ClerkAuthRepository service2, ContinuationImpl continuation) {
      super((Continuation)continuation);
      this.service2 = service2;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      // Setting the sign bit marks a resume, so sendSignInCode reuses this continuation rather
      // than wrapping it.
      this.label |= Integer.MIN_VALUE;
      final Object r = service2.sendSignInCode(null, this);
      // The suspended marker is returned as is; any other outcome is boxed in kotlin.Result.
      if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return r;
      }
      return new Result(r);
   }
}
