/*
 * Logger whose trace, debug, info, warn, error and onError calls all become LogEntry objects
 * tagged with the handler and added to a blocking queue. The handler, name and queue fields are
 * public and unset here, so queue must be assigned before any logging call or enqueueEntry throws
 * a NullPointerException.
 */
package app.logging;

import app.logsupport.LoggerHandle;

import app.logapi.ProviderResult;

import java.util.concurrent.LinkedBlockingQueue;

// Records one entry per logging call; the messages themselves are not kept.
public final class QueueLogger implements ProviderResult {
  public LoggerHandle handler;
  public String name;
  public LinkedBlockingQueue queue;

  public final void enqueueEntry() {
    LogEntry entry = new LogEntry();
    System.currentTimeMillis();
    entry.source = handler;
    Thread.currentThread().getName();
    // add throws IllegalStateException if the queue was created with a capacity that is already
    // full.
    this.queue.add(entry);
  }

  @Override
  public final void onError(Exception throwable) {
    enqueueEntry();
  }

  @Override
  public final void debug(String message) {
    enqueueEntry();
  }

  @Override
  public final void error(String message) {
    enqueueEntry();
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final void info(String message) {
    enqueueEntry();
  }

  @Override
  public final boolean isDebugEnabled() {
    // Always true, so debug output is never filtered here.
    return true;
  }

  @Override
  public final void trace(String message) {
    enqueueEntry();
  }

  @Override
  public final void warn(String message) {
    enqueueEntry();
  }
}
