/*
 * Adapts either a DiskCacheSnapshot or an Android Cursor to Closeable, choosing the cast from an
 * int tag.
 */
package app.diskcache;

import android.database.Cursor;

import java.io.Closeable;

public final class CloseableWrapper implements Closeable {
    public final int kind;
    public final Closeable resource;

    public CloseableWrapper(Closeable closeable, int i) {
        this.kind = i;
        this.resource = closeable;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Kind 0 means a snapshot. Any other kind is cast to Cursor, so a mismatched tag throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((DiskCacheSnapshot) this.resource).close();
                return;
            default:
                ((Cursor) this.resource).close();
                return;
        }
    }
}
