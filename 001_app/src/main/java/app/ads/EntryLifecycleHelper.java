/*
 * Each StackEntry gets its own LifecycleOwner whose registry moves only when updateState runs, so
 * callers set hostState or maxState first and then call updateState.
 */
package app.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.nav.StackEntry;

/**
 * The lifecycle of one back stack entry: it runs at the host's state, capped by the entry's
 * maximum state.
 */
public final class EntryLifecycleHelper implements LifecycleOwner {
    public final StackEntry entry;
    public Lifecycle.State hostState = Lifecycle.State.CREATED;
    public Lifecycle.State maxState = Lifecycle.State.RESUMED;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public EntryLifecycleHelper(StackEntry entry) {
        this.entry = entry;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * Lifecycle states are ordered by ordinal, so this applies the lower of the two: host STARTED
     * with max RESUMED gives STARTED, and host RESUMED with max CREATED gives CREATED.
     */
    public void updateState() {
        if (hostState.ordinal() < maxState.ordinal()) {
            registry.setCurrentState(hostState);
        } else {
            registry.setCurrentState(maxState);
        }
    }
}
