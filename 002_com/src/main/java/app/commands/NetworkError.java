package app.commands;

/**
 * Error with a code describing why a command failed
 */

public final class NetworkError extends Error {

    /**
     * Extends Error, so catch (Exception) blocks do not catch it.
     */
    public final String code;

    public NetworkError(String code, String message) {
        super(message);
        this.code = code;
    }

}
