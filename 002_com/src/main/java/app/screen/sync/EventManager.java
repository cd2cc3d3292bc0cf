/*
 * One eagerly created instance holds the handler sets keyed by event name and the current adapter.
 * The adapter is volatile, so a value set on one thread is visible on others.
 */
package app.screen.sync;

import java.util.HashMap;
import java.util.Set;

import app.belsario.AppAdapter;

/**
 * Routes app events from senders: handlers registered per event name (content) get them first,
 * otherwise the app adapter does.
 */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public final HashMap<String, Set<Object>> content = new HashMap<>();
    public volatile AppAdapter adapter;

    public static EventManager getInstance() {
        return INSTANCE;
    }
}
