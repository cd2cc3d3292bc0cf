/*
 * Holds the state of a suspended five-argument ConfigurationManager.a call: two String fields,
 * result and label keep values between suspension and resumption. invokeSuspend records the
 * resumed value and re-enters that call with null arguments, passing itself as the continuation.
 */
package app.config;

import com.dradalin.api.configuration.ConfigurationManager;

public final class ConfigureContinuation extends wb.c_2 {
  public String L$0;
  public String L$1;
  public Object result;
  public int label;
  public final /* synthetic */ ConfigurationManager this$0;

  public ConfigureContinuation(ConfigurationManager configurationManager, ub.d_2 continuation) {
    super(continuation);
    this.this$0 = configurationManager;
  }

  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit marks a resumption of the suspended call.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.a(null, null, null, null, null, this);
  }
}
