/*
 * Supplies a cache directory and a root directory, and maps a given file to another file.
 */
package app.filestore;

import java.io.File;

public interface EventListener2 {
    File getCacheDir();

    File getRootDir();

    File resolveFile(File file);
}
