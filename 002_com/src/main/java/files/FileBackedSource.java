/*
 * Abstract FileSource subclass that only forwards its File to FileSource's constructor.
 */
package files;

import java.io.File;

public abstract class FileBackedSource extends FileSource {
    public FileBackedSource(File file) {
        super(file);
    }
}
