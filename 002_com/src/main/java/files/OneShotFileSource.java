package files;

import java.io.File;

public final class OneShotFileSource extends FileSource {
    public boolean consumed;

    public OneShotFileSource(File file) {
        super(file);
    }

    // Hands out the file only on the first call.
    @Override
    public final File getFile() {
        // Every call after the first returns null. consumed is public, so outside code can also
        // set it.
        if (consumed) {
            return null;
        }
        consumed = true;
        return file;
    }
}
