/*
 * Holds the five collaborators that DefaultSchedulerFactory supplies: an Executor plus f_2,
 * x9.c_2, d_2 and z9.c_2 instances, all final.
 */
package app.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import r9.o_2;

import s9.f_2;

import app.scheduling.c_2;

import y9.d_2;

public final class DefaultScheduler
    implements c_2 {
  public final Executor executor;
  public final f_2 eventStore;
  public final x9.c_2 workScheduler;
  public final d_2 eventSender;
  public final z9.c_2 clock;
  /**
   * The logger is named after r9.o_2, not after this class.
   */
  public static final Logger LOG = Logger.getLogger(o_2.class.getName());

  public DefaultScheduler(Executor executor, f_2 repository, x9.c_2 workScheduler, d_2 contextSender, z9.c_2 clock) {
    this.executor = executor;
    this.eventStore = repository;
    this.workScheduler = workScheduler;
    this.eventSender = contextSender;
    this.clock = clock;
  }
}
