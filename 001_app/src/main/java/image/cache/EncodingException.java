/*
 * An IOException that keeps a message and the cause of an encoding failure.
 */
package image.cache;

import java.io.IOException;

public final class EncodingException extends IOException {
    private static final long serialVersionUID = 1L;

    public EncodingException(String str, Throwable th) {
        super(str, th);
    }
}
