/*
 * Forwards writes, flushes and closes to a wrapped sink, but reports each IOException to a
 * callback instead of throwing it. After the first failure the error flag stays set and writes are
 * no longer forwarded.
 */
package app.diskcache;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.Sink;
import okio.ForwardingSink;

import java.io.IOException;

public final class FaultHidingSink extends ForwardingSink {
    public boolean hasErrors;
    public final Function1 onError;

    public FaultHidingSink(Sink sink, Function1 errorCallback) {
        super(sink);
        this.onError = errorCallback;
    }

    @Override // fileio.ForwardingDataSink
    public final void write(Buffer buffer, long j) throws IOException {
        if (this.hasErrors) {
            // Skipping still drains the bytes from the caller's buffer, so the caller sees the
            // write as consumed.
            buffer.skip(j);
            return;
        }
        try {
            super.write(buffer, j);
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override // fileio.ForwardingDataSink
    public final void close() {
        try {
            // Close is still attempted after an earlier error. A failure here calls onError again.
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override // fileio.ForwardingDataSink
    public final void flush() {
        try {
            // Flush is still attempted after an earlier error. Each failure calls onError once
            // more.
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
