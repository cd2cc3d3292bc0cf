package app.diskcache;

import player.ErrorCallback;

import fileio.DataBuffer;
import fileio.DataSink;
import fileio.ForwardingDataSink;

import java.io.IOException;

/**
 * Sink wrapper that turns I/O failures into one flag plus a callback instead of exceptions.
 */
public final class FaultHidingSink extends ForwardingDataSink {
    public boolean hasErrors;
    public final ErrorCallback onError;

    public FaultHidingSink(DataSink sink, ErrorCallback errorCallback) {
        super(sink);
        this.onError = errorCallback;
    }

    @Override // fileio.ForwardingDataSink
    public final void write(DataBuffer buffer, long j) {
        // After the first error, data is discarded but the bytes are still consumed, so callers
        // see the write as finished.
        if (this.hasErrors) {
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
        // Close and flush failures also set the flag and call the callback; they are never
        // rethrown.
        try {
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override // fileio.ForwardingDataSink
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
