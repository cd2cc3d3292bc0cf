/*
 * An eager singleton; launchInfo is volatile, so a value written during init is visible to other
 * threads.
 */
package stats;

/**
 * What the SDK knows about this launch of the app; launchInfo is set when the SDK is initialised.
 */
public final class ApplicationStats {
    private static final ApplicationStats INSTANCE = new ApplicationStats();

    public volatile Object launchInfo;

    public static ApplicationStats getInstance() {
        return INSTANCE;
    }
}
