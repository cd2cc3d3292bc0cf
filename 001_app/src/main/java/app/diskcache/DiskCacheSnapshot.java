/*
 * Read handle on a DiskCacheEntry. Its close releases the count taken in newSnapshot, and removes
 * the entry once no snapshot remains and the entry is a zombie.
 */
package app.diskcache;

import sync.CacheLock;

import java.io.Closeable;

public final class DiskCacheSnapshot implements Closeable {
    public boolean closed;
    public final DiskLruCache cache;
    public final DiskCacheEntry entry;

    public DiskCacheSnapshot(DiskLruCache diskLruCache, DiskCacheEntry diskCacheEntry) {
        this.cache = diskLruCache;
        this.entry = diskCacheEntry;
    }

    @Override // java.io.Closeable
    public final void close() {
        // A second close returns here, so the count drops at most once per snapshot.
        if (this.closed) {
            return;
        }
        this.closed = true;
        DiskLruCache diskLruCache = this.cache;
        // The decrement and the zombie check run together under the cache's monitor.
        synchronized (diskLruCache) {
            DiskCacheEntry diskCacheEntry = this.entry;
            int i = diskCacheEntry.outstandingEditors - 1;
            diskCacheEntry.outstandingEditors = i;
            if (i == 0 && diskCacheEntry.zombie) {
                CacheLock lock = DiskLruCache.lock;
                diskLruCache.removeEntry(diskCacheEntry);
            }
        }
    }
}
