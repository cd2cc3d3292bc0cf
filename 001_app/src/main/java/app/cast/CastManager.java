/*
 * An eagerly created singleton. reset takes the shared session state from Defaults.primaryLazy and
 * clears its session. It empties the listener list only when asked, so with false the listeners
 * stay registered.
 */
package app.cast;

import app.belsario.Defaults;
import app.belsario.SessionState;

/** The second-screen player adapter's manager: one instance, over the shared session state. */
public final class CastManager {

    private static final CastManager instance = new CastManager();

    private CastManager() {}

    public static CastManager getInstance() {
        return instance;
    }

    /** Drops the session the adapter plays; with [clearListeners] its listeners go too. */
    public void reset(boolean clearListeners) {
        SessionState state = (SessionState) Defaults.primaryLazy.getValue();
        state.session = null;
        if (clearListeners) {
            state.listeners.clear();
        }
    }
}
