/*
 * Runs a suspendable action that hands the stored ClerkConfigurationOptions to the
 * ConfigurationManager. create and invoke each build a new instance with the same manager, options
 * and mode and the given continuation. invoke then runs the body at once and returns C_2.a. Mode 0
 * calls manager.a(options, 0) and then the no-argument manager.a(). Any other mode makes only the
 * first call.
 */
package app.config;

import com.dradalin.api.ClerkConfigurationOptions;
import com.dradalin.api.configuration.ConfigurationManager;

import dd.z_2;

import coroutines.C_2;

public final class ApplyOptionsAction extends wb.i_2
    implements Eb.n_2 {
  // Selects which of the merged lambda bodies runs.
  public final int mode;
  public final ConfigurationManager manager;
  public final ClerkConfigurationOptions options;

  public ApplyOptionsAction(ConfigurationManager manager, ClerkConfigurationOptions options, int mode, ub.d_2 continuation) {
    super(2, continuation);
    this.mode = mode;
    this.manager = manager;
    this.options = options;
  }

  @Override
  public final ub.d_2 create(Object obj, ub.d_2 continuation) {
    // Any mode other than 0 becomes 1 in the copy, so only the two bodies below can ever run.
    switch (mode) {
      case 0:
        return new ApplyOptionsAction(manager, options, 0, continuation);
      default:
        return new ApplyOptionsAction(manager, options, 1, continuation);
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int mode = this.mode;
    z_2 coroutine_scope = (z_2) obj;
    ub.d_2 continuation = (ub.d_2) obj2;
    switch (mode) {
      case 0: {
        ApplyOptionsAction action = new ApplyOptionsAction(manager, options, 0, continuation);
        C_2 unit = C_2.a;
        // The value from invokeSuspend is dropped, and invoke returns C_2.a in both modes.
        action.invokeSuspend(unit);
        return unit;
      }
      default: {
        ApplyOptionsAction action = new ApplyOptionsAction(manager, options, 1, continuation);
        C_2 unit = C_2.a;
        action.invokeSuspend(unit);
        return unit;
      }
    }
  }

  public final Object invokeSuspend(Object obj) {
    C_2 unit = C_2.a;
    ConfigurationManager manager = this.manager;
    ClerkConfigurationOptions options = this.options;
    switch (this.mode) {
      case 0: {
        vb.a_2 suspended = vb.a_2.a;
        m0.m_2.w(obj);
        // Both modes pass 0 as the second argument; mode 0 differs only by the follow-up call on
        // the next line.
        manager.a(options, 0);
        manager.a();
        return unit;
      }
      default: {
        vb.a_2 suspended = vb.a_2.a;
        m0.m_2.w(obj);
        manager.a(options, 0);
        return unit;
      }
    }
  }
}
