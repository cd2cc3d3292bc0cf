/*
 * Keeps the resumption state of ConfigurationManager.a(options, int, continuation): the int, the
 * options and result stay in fields across suspension. invokeSuspend stores the resumed value,
 * sets label's sign bit and calls that method again with null and 0, passing itself.
 */
package app.config;

import com.dradalin.api.ClerkConfigurationOptions;
import com.dradalin.api.configuration.ConfigurationManager;

public final class ConfigureOptionsContinuation extends wb.c_2 {
  public int I$0;
  public ClerkConfigurationOptions L$0;
  public Object result;
  public int label;
  public final /* synthetic */ ConfigurationManager this$0;

  public ConfigureOptionsContinuation(ConfigurationManager configurationManager, ub.d_2 continuation) {
    super(continuation);
    this.this$0 = configurationManager;
  }

  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit marks a resumption of the suspended call.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.a(null, 0, this);
  }
}
