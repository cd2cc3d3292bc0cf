package app.commands;

/**
 * Receives the success or error result of a command
 */
public interface CommandCallback {
    /**
     * Receives the command's result once it completes.
     */
    void onSuccess(Object any);

    void onError(NetworkError error);
}
