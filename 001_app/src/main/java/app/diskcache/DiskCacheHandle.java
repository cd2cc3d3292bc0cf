/*
 * Holds a DiskLruCache built from the given size limit, file store, directory and dispatcher, and
 * keeps the file store as well.
 */
package app.diskcache;

import dispatchers.DefaultDispatcher;
import fileio.FilePath;
import fileio.FileStore;

public final class DiskCacheHandle {
    public final DiskLruCache cache;
    public final FileStore fileSystem;

    public DiskCacheHandle(long j, FileStore fileStore, FilePath filePath, DefaultDispatcher defaultDispatcher) {
        this.fileSystem = fileStore;
        this.cache = new DiskLruCache(j, fileStore, filePath, defaultDispatcher);
    }
}
