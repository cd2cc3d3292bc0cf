/*
 * Tracks one cache key: its two clean file paths, its two temporary file paths, their lengths, and
 * flags that gate reads. newSnapshot hands out a DiskCacheSnapshot only when the entry is
 * readable, has no editor and is not a zombie. Each snapshot it hands out is counted, so that
 * DiskCacheSnapshot.close can remove a zombie entry once the last one closes.
 */
package app.diskcache;

import app.tasks2.PlayerAdapter;

import fileio.FilePath;
import fileio.SystemFileStore;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskCacheEntry {
    public final ArrayList cleanFiles;
    public PlayerAdapter currentEditor;
    public final ArrayList dirtyFiles;
    public final DiskLruCache cache;
    public final String key;
    public final long[] lengths;
    /**
     * Incremented for each snapshot issued by newSnapshot and decremented by
     * DiskCacheSnapshot.close.
     */
    public int outstandingEditors;
    public boolean readable;
    public boolean zombie;

    public DiskCacheEntry(DiskLruCache diskLruCache, String str) {
        this.cache = diskLruCache;
        this.key = str;
        // Each getClass() call throws NullPointerException at once if the cache is null.
        diskLruCache.getClass();
        this.lengths = new long[2];
        diskLruCache.getClass();
        this.cleanFiles = new ArrayList(2);
        diskLruCache.getClass();
        this.dirtyFiles = new ArrayList(2);
        // For key "abc" the loop yields clean files abc.0 and abc.1 and dirty files abc.0.tmp and
        // abc.1.tmp. setLength trims the builder back to "abc." on every pass.
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        this.cache.getClass();
        int i = 0;
        while (i < 2) {
            sb.append(i);
            this.cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.setLength(length);
            i++;
        }
    }

    public final DiskCacheSnapshot newSnapshot() {
        if (!this.readable || this.currentEditor != null || this.zombie) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            DiskLruCache diskLruCache = this.cache;
            if (i >= size) {
                this.outstandingEditors++;
                return new DiskCacheSnapshot(diskLruCache, this);
            }
            FilePath path = (FilePath) arrayList.get(i);
            // This cast requires the cache's file system to be a SystemFileStore. Every clean file
            // must exist before a snapshot is issued.
            if (!((SystemFileStore) diskLruCache.fileSystem).exists(path)) {
                // A clean file is missing: drop the entry; removeEntry may throw an undeclared IOException
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    diskLruCache.removeEntry(this);
                    return null;
                } catch (IOException unused) {
                    return null;
                }
            }
            i++;
        }
    }
}
