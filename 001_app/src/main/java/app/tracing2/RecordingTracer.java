/*
 * A Tracer that counts recorded spans and drops in atomic counters, so concurrent calls never lose
 * an increment.
 */
package app.tracing2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import tracing.Clock;

public final class RecordingTracer implements Tracer {
  public final AtomicLong spanCount = new AtomicLong(0);
  public final AtomicLong dropCount = new AtomicLong(0);
  public final List shards;

  public RecordingTracer() {
    // Holds two Clock instances in a list that cannot be modified after construction.
    ArrayList arrayList = new ArrayList(2);
    arrayList.add(new Clock(1));
    arrayList.add(new Clock(1));
    this.shards = Collections.unmodifiableList(arrayList);
  }

  @Override // app.tracing2.Tracer
  public final void recordDrop() {
    this.dropCount.incrementAndGet();
  }

  @Override // app.tracing2.Tracer
  public final void recordSpan() {
    this.spanCount.incrementAndGet();
  }
}
