/*
 * Forwards every call unchanged to Logger2, so Logger2.level filters these messages as well. log
 * without a priority logs at debug, and logException logs exactly like the four-argument log.
 */
package logging;

/**
 * The second-screen SDK's logger under its other name; every call goes to Logger2.
 */
public final class Logger {

    private Logger() {}

    public static void log(String tag, String message, int priority, Throwable throwable) {
        Logger2.log(tag, message, priority, throwable);
    }

    public static void log(String tag, String message) {
        Logger2.log(tag, message);
    }

    /** Logs an exception that was caught and handled. */
    public static void logException(String tag, String message, int priority, Throwable throwable) {
        Logger2.log(tag, message, priority, throwable);
    }

    /**
     * Verbose output appears only while Logger2.level is at most 2.
     */
    public static void verbose(String tag, String message) {
        Logger2.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger2.warn(tag, message);
    }
}
