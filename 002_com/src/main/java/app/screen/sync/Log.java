/*
 * Gives the sync classes short d, i, w and e calls that pass tag and message unchanged to debug,
 * info, warn and error of logging.Logger2.
 */
package app.screen.sync;

/**
 * Logging entry point of the sync classes that write through Log.Logger2.
 */
public final class Log {

    /**
     * Private constructors on both classes keep them static-only.
     */
    private Log() {}

    public static final class Logger2 {

        private Logger2() {}

        public static void d(String tag, String message) {
            logging.Logger2.debug(tag, message);
        }

        public static void i(String tag, String message) {
            logging.Logger2.info(tag, message);
        }

        public static void w(String tag, String message) {
            logging.Logger2.warn(tag, message);
        }

        public static void e(String tag, String message) {
            logging.Logger2.error(tag, message);
        }
    }
}
