/*
 * Shared holder for a copy-on-write set of listeners and one volatile current handler, both public
 * and open to writes from any thread.
 */
package app.listener;

import events.PlayerEventHandler;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile PlayerEventHandler currentListener;
}
