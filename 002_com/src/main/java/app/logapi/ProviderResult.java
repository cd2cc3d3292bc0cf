/*
 * A logger implements one method per level, plus a debug-enabled check and a way to report an
 * exception.
 */
package app.logapi;

/**
 * A named logger with one entry point per level.
 */
public interface ProviderResult {
    String getName();

    boolean isDebugEnabled();

    void trace(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void onError(Exception throwable);
}
