/*
 * Collects cache settings and turns them into a DiskCacheHandle. When a positive ratio is set, the
 * byte limit comes from the total size of the volume that holds the directory.
 */
package app.diskcache;

import dispatchers.DefaultDispatcher;
import fileio.FilePath;
import fileio.FileStore;
import ranges.Indices;

import android.os.StatFs;

import java.io.File;

public final class DiskCacheBuilder {
    public FilePath directory;
    public DefaultDispatcher dispatcher;
    public FileStore fileSystem;
    public double maxSizeRatio;
    public long minSize;
    public long maxSize;

    public final DiskCacheHandle build() {
        long cacheSize;
        FilePath dir = this.directory;
        if (dir == null) throw new IllegalStateException("directory == null");
        double ratio = this.maxSizeRatio;
        if (ratio > 0.0) {
            try {
                File f = dir.toFile();
                // mkdir makes sure the path exists before StatFs queries it. A directory that
                // already exists is left as is.
                f.mkdir();
                StatFs stat = new StatFs(f.getAbsolutePath());
                // Example: ratio 0.02 on a volume of 1,000,000 blocks of 4096 bytes gives
                // 81,920,000 bytes. That figure is then bounded by minSize and maxSize.
                double calculated = ratio * stat.getBlockCountLong() * stat.getBlockSizeLong();
                cacheSize = Indices.coerceIn((long) calculated, this.minSize, this.maxSize);
            } catch (Exception e) {
                // Any failure here, such as StatFs rejecting the path, falls back to minSize.
                cacheSize = this.minSize;
            }
        } else {
            // A ratio of zero or below gives a limit of 0.
            cacheSize = 0;
        }
        FileStore sys = this.fileSystem;
        return new DiskCacheHandle(cacheSize, sys, dir, this.dispatcher);
    }
}
