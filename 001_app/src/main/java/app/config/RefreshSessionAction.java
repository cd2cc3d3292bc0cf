/*
 * Suspendable action with three bodies, chosen by mode, that all work on one ConfigurationManager.
 * Mode 0 calls i(null) on manager.h, cast to Y_2, and then calls manager.a(manager.k, 0). Mode 1
 * makes only the a(manager.k, 0) call. Mode 2 calls the no-argument manager.a() only when the
 * Session read from Clerk.INSTANCE.l is non-null. create and invoke build a new instance for the
 * same manager and mode, and invoke runs it at once and returns C_2.a.
 */
package app.config;

import com.dradalin.api.Clerk;
import com.dradalin.api.configuration.ConfigurationManager;
import com.dradalin.api.session.Session;

import dd.z_2;

import gd.Y_2;

import coroutines.C_2;

public final class RefreshSessionAction extends wb.i_2
    implements Eb.n_2 {
  public final ConfigurationManager manager;
  // Selects which of the merged lambda bodies runs.
  public final int mode;

  public RefreshSessionAction(ConfigurationManager manager, ub.d_2 continuation, int mode) {
    super(2, continuation);
    this.mode = mode;
    this.manager = manager;
  }

  @Override
  public final ub.d_2 create(Object obj, ub.d_2 continuation) {
    // Modes above 1, and negative modes, all become 2 in the copy.
    switch (mode) {
      case 0:
        return new RefreshSessionAction(manager, continuation, 0);
      case 1:
        return new RefreshSessionAction(manager, continuation, 1);
      default:
        return new RefreshSessionAction(manager, continuation, 2);
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int mode = this.mode;
    z_2 coroutine_scope = (z_2) obj;
    ub.d_2 continuation = (ub.d_2) obj2;
    switch (mode) {
      case 0: {
        RefreshSessionAction action = new RefreshSessionAction(manager, continuation, 0);
        C_2 unit = C_2.a;
        action.invokeSuspend(unit);
        return unit;
      }
      case 1: {
        RefreshSessionAction action = new RefreshSessionAction(manager, continuation, 1);
        C_2 unit = C_2.a;
        action.invokeSuspend(unit);
        return unit;
      }
      default: {
        RefreshSessionAction action = new RefreshSessionAction(manager, continuation, 2);
        C_2 unit = C_2.a;
        action.invokeSuspend(unit);
        return unit;
      }
    }
  }

  public final Object invokeSuspend(Object obj) {
    C_2 unit = C_2.a;
    ConfigurationManager manager = this.manager;
    switch (this.mode) {
      case 0: {
        vb.a_2 suspended = vb.a_2.a;
        m0.m_2.w(obj);
        ((Y_2) manager.h).i(null);
        manager.a(manager.k, 0);
        return unit;
      }
      case 1: {
        vb.a_2 suspended = vb.a_2.a;
        m0.m_2.w(obj);
        manager.a(manager.k, 0);
        return unit;
      }
      default: {
        vb.a_2 suspended = vb.a_2.a;
        m0.m_2.w(obj);
        Clerk clerk = Clerk.INSTANCE;
        clerk.getClass();
        // With no current session nothing happens and the body just returns C_2.a.
        if ((Session) clerk.l.getValue() != null) manager.a();
        return unit;
      }
    }
  }
}
