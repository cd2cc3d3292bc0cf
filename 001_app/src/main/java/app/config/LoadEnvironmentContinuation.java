/*
 * Carries the state of a suspended ConfigurationManager.a(options, int, object, boolean,
 * continuation) call. A flag, two ints, the options and three more objects are kept in fields with
 * result and label. invokeSuspend stores the resumed value, sets label's sign bit and calls a
 * again with null, 0, null and false, plus itself.
 */
package app.config;

import com.dradalin.api.ClerkConfigurationOptions;
import com.dradalin.api.configuration.ConfigurationManager;

public final class LoadEnvironmentContinuation extends wb.c_2 {
  public boolean Z$0;
  public int I$0;
  public int I$1;
  public ClerkConfigurationOptions L$0;
  public w4.a_2 L$1;
  public w4.b_2 L$2;
  public ld.a_2 L$3;
  public Object result;
  public int label;
  public final /* synthetic */ ConfigurationManager this$0;

  public LoadEnvironmentContinuation(ConfigurationManager configurationManager, ub.d_2 continuation) {
    super(continuation);
    this.this$0 = configurationManager;
  }

  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit marks a resumption of the suspended call.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.a(null, 0, null, false, this);
  }
}
