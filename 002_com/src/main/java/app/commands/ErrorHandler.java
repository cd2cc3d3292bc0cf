package app.commands;

/**
 * Decides whether the handler accepts the given error
 */
public interface ErrorHandler {

    /**
     * Returns true when this handler accepts the given error.
     */
    boolean shouldRetry(NetworkError error);

}
