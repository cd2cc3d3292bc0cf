/*
 * IOException subtype that adds no fields or message of its own.
 */
package http2.stream;

import java.io.IOException;

public final class ResetException extends IOException {
}
