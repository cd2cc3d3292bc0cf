/*
 * Decides whether a file, together with an extra object and a flag, is accepted.
 */
package app.filestore;

import java.io.File;

public interface FileFilterCallback {
    boolean accept(File file, Object obj, boolean flag);
}
