package app.tracing;

/**
 * Declares a callback that receives a key together with a StringMatcher.
 */
public interface ValueVisitor {
    void visit(Object key, StringMatcher matcher);
}
