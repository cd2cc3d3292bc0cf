/*
 * Builds cache keys for files from their path, and optionally adds the file's modification time.
 */
package app.cachekey;

import coil.request.Options;

import java.io.File;

public final class FileKeyGenerator implements KeyGenerator {


    public final boolean includeTimestamp;

    public FileKeyGenerator(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public final String keyOf(Object file,
                              Options options) {
        File file1 = (File) file;
        // With timestamps, a file "/img/a.png" modified at 1234 gives "/img/a.png:1234", so
        // rewriting the file changes its key; File.lastModified gives 0 for a missing file.
        // Options are not read.
        return includeTimestamp ? file1.getPath() + ":" + file1.lastModified()
                : file1.getPath();
    }
}
