/*
 * Callbacks the monitor sends on each foreground or background transition.
 */
package lifecycle;

/** Told when the app comes to the foreground or goes to the background. */
public interface AppLifecycleListener {
    void onForeground();

    void onBackground();
}
