/*
 * ContextKey with no state, exposed through the shared INSTANCE singleton.
 */
package app.coroutines;

public final class EmptyContext implements ContextKey {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
