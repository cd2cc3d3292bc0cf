/*
 * Sink whose write and close do nothing, so any list handed to it is discarded.
 */
package app.sink;

import java.util.ArrayList;

public final class NoOpSink implements Sink {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // app.sink.Sink
    public final void write(ArrayList arrayList) {
    }
}
