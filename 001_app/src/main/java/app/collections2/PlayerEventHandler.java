/*
 * Event handler whose superclass is always built with 0; the constructor argument is not stored.
 */
package app.collections2;

public final class PlayerEventHandler extends EventHandlerBase {
    public PlayerEventHandler(Object obj) {
        super(0);
    }
}
