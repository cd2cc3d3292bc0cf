/*
 * Stateless type whose single INSTANCE is created once when the class loads.
 */
package app.auth;

public final class EmptyCallback {
    public static final EmptyCallback INSTANCE;

    static {
        EmptyCallback kt0 = new EmptyCallback();
        INSTANCE = kt0;
    }
}
