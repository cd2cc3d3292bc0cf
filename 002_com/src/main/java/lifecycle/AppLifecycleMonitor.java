/*
 * Keeps a single eager instance whose observer writes the state and calls notifyForeground and
 * notifyBackground. Those methods fan the event out to every registered listener on the caller's
 * thread. getAppState reads the observer's state directly.
 */
package lifecycle;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows the app between foreground and background (through the process lifecycle and the
 * activity callbacks of its observer) and tells its listeners.
 */
public final class AppLifecycleMonitor {
    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    public final ProcessStateObserver observer = new ProcessStateObserver(this);
    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and the notify loops
     * iterate a snapshot, so a listener may remove itself while it is being called.
     */
    public final CopyOnWriteArraySet<AppLifecycleListener> listeners = new CopyOnWriteArraySet<>();

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(AppLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppLifecycleListener listener) {
        listeners.remove(listener);
    }

    /** 0 not known yet, 1 to 3 foreground (created, started, resumed), 4 background, 5 unknown. */
    public int getAppState() {
        return observer.state;
    }

    void notifyForeground() {
        for (AppLifecycleListener listener : listeners) {
            listener.onForeground();
        }
    }

    void notifyBackground() {
        for (AppLifecycleListener listener : listeners) {
            listener.onBackground();
        }
    }
}
