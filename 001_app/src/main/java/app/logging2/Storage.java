/*
 * Logging sink that can report whether it is enabled and can accept a printf-style format with
 * varargs.
 */
package app.logging2;

public interface Storage {
    boolean isEnabled();

    void log(String format, Object... args);
}
