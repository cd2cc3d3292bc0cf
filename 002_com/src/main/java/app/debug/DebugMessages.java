/*
 * Static helpers that build message text by plain string concatenation, with no formatting beyond
 * Java's conversion of numbers to text.
 */
package app.debug;

/**
 * String builders for debug and error messages: a fixed text followed by the value it reports.
 */
public final class DebugMessages {

    private DebugMessages() {}

    /** Returns prefix followed by the number, e.g. ("Invalid level number: ", 7) gives "Invalid level number: 7". */
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    /**
     * Gives the same result as withNumber and format; only the name differs.
     */
    public static String join(int number, String prefix) {
        return prefix + number;
    }

    public static String format(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    /** Returns before + first + between + second. */
    public static String k(long first, long second, String before, String between) {
        // For example, (3, 10, "index ", " of ") gives "index 3 of 10".
        return before + first + between + second;
    }

    /** Appends value and suffix to the builder and returns its text. */
    public static String m(StringBuilder sb, String value, String suffix) {
        // The builder keeps value and suffix after the call, so later appends by the caller
        // continue from this text.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
