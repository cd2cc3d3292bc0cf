/*
 * Maps a state code to its name by indexing a fixed table, and appends a number and a closing
 * character to a builder.
 */
package app.screen.sync;

/**
 * Names of the video and ad state codes as senders read them.
 */
public final class TextFormat {
    private static final String[] STATES = {
            "UNKNOWN", "LOADING", "PLAYING", "PAUSED_BY_USER", "PLAYING_AD", "PAUSED_BY_AD",
            "BUFFERING", "FAILED", "INTERRUPTED", "FINISHED", "NOT_STARTED", "ZOMBIED"
    };

    private TextFormat() {}

    public static String format(int state) {
        // Codes outside 0..11 give "UNKNOWN": 2 gives "PLAYING", while 12 or -1 gives "UNKNOWN".
        return state >= 0 && state < STATES.length ? STATES[state] : "UNKNOWN";
    }

    /** Appends the value and the closing character, then returns the text. */
    public static String appendAndClose(StringBuilder sb, int value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
