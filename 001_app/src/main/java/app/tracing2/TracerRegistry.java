/*
 * A shared registry that lazily creates a recording tracer under a fixed key in a concurrent map
 * and hands the stored one back on later calls.
 */
package app.tracing2;

import java.util.concurrent.ConcurrentHashMap;

public final class TracerRegistry implements TracerProvider {
  public final ConcurrentHashMap tracers = new ConcurrentHashMap();
  public static final TracerRegistry INSTANCE = new TracerRegistry();

  @Override // app.tracing2.TracerProvider
  public final Tracer get() {
    ConcurrentHashMap concurrentHashMap = this.tracers;
    Object obj = concurrentHashMap.get("datadog");
    if (obj == null) {
      obj = new RecordingTracer();
      concurrentHashMap.put("datadog", obj);
    }
    return (Tracer) obj;
  }
}
