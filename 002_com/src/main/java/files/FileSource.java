/*
 * Base for sources fixed to one file, which is set at construction and read through getFile.
 */
package files;

import java.io.File;

/**
 * A source backed by one file; getFile() hands out that file.
 */
public abstract class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
