/*
 * Routes every method, whatever its name, into the four-argument log, which filters by level,
 * builds the text and calls Log.println. The aliases differ only in the fixed priority they pass.
 * trace equals verbose, d, i, w and e equal debug, info, warn and error, and two-argument log uses
 * debug.
 */
package logging;

import android.util.Log;

/**
 * Logger of the second-screen SDK: every call ends in android.util.Log with the given tag and an
 * android.util.Log priority (3 debug, 4 info, 5 warn, 6 error).
 */
public final class Logger2 {

    /** Messages below this android.util.Log priority are not written; set by the SDK init. */
    public static volatile int level = 1;

    private Logger2() {}

    /** Writes the message, followed by the throwable's stack trace when there is one. */
    public static void log(String tag, String message, int priority, Throwable throwable) {
        // Lower numbers are less severe: with level 4, debug (3) is dropped and warn (5) is
        // written, and the default of 1 sits below verbose (2), so everything passes until the
        // level is raised.
        if (priority < level) {
            return;
        }
        // android.util.Log rejects a null message, so a null message is written as an empty line.
        String text = message != null ? message : "";
        if (throwable != null) {
            // Log.getStackTraceString returns an empty string when the cause chain holds an
            // UnknownHostException, which leaves just the message and a trailing line break.
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, text);
    }

    public static void log(String tag, String message) {
        log(tag, message, Log.DEBUG, null);
    }

    public static void verbose(String tag, String message) {
        log(tag, message, Log.VERBOSE, null);
    }

    public static void trace(String tag, String message) {
        log(tag, message, Log.VERBOSE, null);
    }

    public static void debug(String tag, String message) {
        log(tag, message, Log.DEBUG, null);
    }

    public static void info(String tag, String message) {
        log(tag, message, Log.INFO, null);
    }

    public static void warn(String tag, String message) {
        log(tag, message, Log.WARN, null);
    }

    public static void error(String tag, String message) {
        log(tag, message, Log.ERROR, null);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        log(tag, message, Log.ERROR, throwable);
    }
}
