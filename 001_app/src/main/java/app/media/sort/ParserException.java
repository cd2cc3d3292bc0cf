package app.media.sort;

import java.io.IOException;

/**
 * Extends IOException, so parse failures travel the same error paths as load failures.
 */
public final class ParserException extends IOException {
    public ParserException() {
    }

    public ParserException(String str) {
        super(str);
    }

    public ParserException(Throwable th) {
        super(th);
    }
}
