/*
 * Concrete iterator that passes its handler and path array to the base unchanged.
 */
package app.collections.iter;

public final class SetIterator extends TrieIterator {
    public SetIterator(PlayerEventHandler playerEventHandler, PlayerEventListener[] playerEventListenerArr) {
        super(playerEventHandler, playerEventListenerArr);
    }
}
