/*
 * Reporting hook for spans and drops, with a shared do-nothing instance.
 */
package app.tracing2;

public interface Tracer {
  void recordDrop();

  void recordSpan();

  public static final NoOpTracer NO_OP = new NoOpTracer();
}
