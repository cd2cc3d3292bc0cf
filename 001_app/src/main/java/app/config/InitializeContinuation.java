/*
 * Saves the state of a suspended six-argument ConfigurationManager.a call. A long, an int, the
 * Context, a Long, two Strings and the Environment stay in fields alongside result and label.
 * invokeSuspend records the resumed value, marks label and re-enters the call with placeholder
 * arguments, passing itself as the continuation.
 */
package app.config;

import android.content.Context;

import com.dradalin.api.configuration.ConfigurationManager;
import com.dradalin.api.network.model.environment.Environment;

public final class InitializeContinuation extends wb.c_2 {
  public long J$0;
  public int I$0;
  public Context L$0;
  public Long L$1;
  public String L$2;
  public String L$3;
  public Environment L$4;
  public Object result;
  public int label;
  public final /* synthetic */ ConfigurationManager this$0;

  public InitializeContinuation(ConfigurationManager configurationManager, ub.d_2 continuation) {
    super(continuation);
    this.this$0 = configurationManager;
  }

  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit marks a resumption of the suspended call.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.a(null, null, null, null, null, 0, this);
  }
}
