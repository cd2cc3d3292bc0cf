/*
 * Supplies a Tracer and exposes one shared default ValueHolder constant.
 */
package app.tracing2;

import app.media.sort.ValueHolder;

public interface TracerProvider {
  Tracer get();

  ValueHolder DEFAULT_HOLDER = new ValueHolder(23);
}
