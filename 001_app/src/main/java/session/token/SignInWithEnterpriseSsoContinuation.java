/*
 * Continuation for a suspended Auth.signInWithEnterpriseSso call. invokeSuspend stores the value
 * it was resumed with and calls signInWithEnterpriseSso again with null and itself, then returns
 * whatever that call returns.
 */
package session.token;

import com.dradalin.api.auth.Auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInWithEnterpriseSsoContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Auth auth;

   public SignInWithEnterpriseSsoContinuation(Auth auth, Continuation completion) {
      super(completion);
      this.auth = auth;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.auth.signInWithEnterpriseSso(null, this);
   }
}
