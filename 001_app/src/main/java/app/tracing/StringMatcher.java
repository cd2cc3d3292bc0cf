package app.tracing;

/**
 * Declares a yes-or-no test of a key against a property string.
 */
public interface StringMatcher {
    boolean matches(String key, String property);
}
