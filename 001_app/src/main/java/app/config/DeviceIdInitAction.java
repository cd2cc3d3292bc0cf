/*
 * Suspendable action whose body calls DeviceIdGenerator.INSTANCE.initialize() and returns C_2.a.
 * create and invoke both build a new instance with arity 2 and the supplied continuation. invoke
 * runs the body directly and ignores what it returns.
 */
package app.config;

import com.dradalin.api.configuration.DeviceIdGenerator;

import dd.z_2;

import coroutines.C_2;

public final class DeviceIdInitAction extends wb.i_2
    implements Eb.n_2 {
  public DeviceIdInitAction(int i, ub.d_2 continuation) {
    super(i, continuation);
  }

  @Override
  public final ub.d_2 create(Object obj, ub.d_2 continuation) {
    // The arity given to the original constructor is not carried over; copies always use 2.
    return new DeviceIdInitAction(2, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    z_2 coroutine_scope = (z_2) obj;
    ub.d_2 continuation = (ub.d_2) obj2;
    DeviceIdInitAction action = new DeviceIdInitAction(2, continuation);
    C_2 unit = C_2.a;
    action.invokeSuspend(unit);
    return unit;
  }

  public final Object invokeSuspend(Object obj) {
    vb.a_2 suspended = vb.a_2.a;
    m0.m_2.w(obj);
    DeviceIdGenerator.INSTANCE.initialize();
    return C_2.a;
  }
}
