/*
 * Its one static helper joins a string, an int and a string; Java concatenation turns a null
 * prefix or suffix into "null".
 */
package app.text;

/**
 * Builds message texts around a number.
 */
public final class BuilderUtils {

    private BuilderUtils() {}

    /** Returns prefix + value + suffix, e.g. (0, "End index (", ") is less") gives "End index (0) is less". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
