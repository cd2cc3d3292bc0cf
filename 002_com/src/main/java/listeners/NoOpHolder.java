/*
 * Exposes one shared, stateless NoOpListener so callers can reuse a single instance.
 */
package listeners;

public abstract class NoOpHolder {
    public static final NoOpListener noOp = new NoOpListener();
}
