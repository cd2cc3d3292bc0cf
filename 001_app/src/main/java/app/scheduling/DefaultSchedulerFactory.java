/*
 * Builds a new DefaultScheduler on every get call by reading five providers and casting each
 * result to the constructor's parameter type. A provider that returns the wrong type fails with
 * ClassCastException at its cast.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import t9.b_2;

import ob.a_2;

import r9.p_2;

import s9.f_2;

import y9.d_2;

public final class DefaultSchedulerFactory
    implements b_2 {
  public final a_2 executorProvider;
  public final a_2 storeProvider;
  public final p_2 clockProvider;
  public final a_2 sendingProvider;
  public final a_2 configProvider;

  public DefaultSchedulerFactory(a_2 executorProvider, a_2 storeProvider, p_2 clockProvider, a_2 sendingProvider, a_2 configProvider) {
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.sendingProvider = sendingProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    Executor executor = (Executor) executorProvider.get();
    f_2 eventStore = (f_2) storeProvider.get();
    // clockProvider supplies the x9.c_2 workScheduler, and configProvider supplies the z9.c_2
    // clock, so keep this mapping when editing.
    x9.c_2 workScheduler = (x9.c_2) clockProvider.get();
    d_2 eventSender = (d_2) sendingProvider.get();
    z9.c_2 clock = (z9.c_2) configProvider.get();
    return new DefaultScheduler(executor, eventStore, workScheduler, eventSender, clock);
  }
}
