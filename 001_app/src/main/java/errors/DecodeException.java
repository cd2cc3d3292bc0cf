/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package errors;

public final class DecodeException extends Exception {

    private static final long serialVersionUID = 8839905301881841410L;

    public DecodeException(final String message) {
        super(message);
    }

    public DecodeException(final Throwable cause) {
        super(cause);
    }
}
