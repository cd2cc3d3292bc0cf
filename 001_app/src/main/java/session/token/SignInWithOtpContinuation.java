/*
 * Continuation for a suspended Auth.signInWithOtp call. invokeSuspend stores the value it was
 * resumed with and calls signInWithOtp again with null and itself, then returns that call's
 * result. Besides result and label, it carries a public SignInWithOtpBuilder field.
 */
package session.token;

import com.dradalin.api.auth.Auth;
import com.dradalin.api.auth.builders.SignInWithOtpBuilder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInWithOtpContinuation extends ContinuationImpl {
   public SignInWithOtpBuilder builder;
   public Object result;
   public int label;
   public final Auth auth;

   public SignInWithOtpContinuation(Auth auth, Continuation completion) {
      super(completion);
      this.auth = auth;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.auth.signInWithOtp(null, this);
   }
}
