/*
 * Lifecycle contract: implementers offer a reset operation and a destroy operation.
 */
package app.player2;

public interface Destroyable {
    void reset();
    void destroy();
}
