/*
 * A Tracer whose span and drop recordings do nothing at all.
 */
package app.tracing2;

public final class NoOpTracer implements Tracer {
  @Override // app.tracing2.Tracer
  public final void recordDrop() {}

  @Override // app.tracing2.Tracer
  public final void recordSpan() {}
}
