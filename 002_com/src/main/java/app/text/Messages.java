/*
 * Its helper builds the error texts of the AttachCoroutine and MonthsDuration constructors; a null
 * prefix or suffix prints as "null".
 */
package app.text;

/**
 * Builds message texts that put a value between a fixed prefix and suffix.
 */
public final class Messages {

    private Messages() {}

    /** Returns prefix + value + suffix, e.g. ("was ", 0, " days.") gives "was 0 days.". */
    public static String surround(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
