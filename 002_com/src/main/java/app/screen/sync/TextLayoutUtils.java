/*
 * Forces a text to an exact width by cutting it or padding it with spaces; fit does the same.
 */
package app.screen.sync;

/**
 * Fixed-width columns for the sync logs.
 */
public final class TextLayoutUtils {
    private TextLayoutUtils() {}

    /** Cuts the text to width characters or pads it with spaces to that width. */
    public static String padTo(int width, String text) {
        // Null counts as empty, so padTo(3, null) gives three spaces and padTo(3, "abcd") gives
        // "abc".
        String value = text == null ? "" : text;
        if (value.length() > width) {
            return value.substring(0, width);
        }
        StringBuilder sb = new StringBuilder(value);
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String fit(int width, String text) {
        return padTo(width, text);
    }
}
