/*
 * Creates one AppHolder instance when the class loads and keeps a mutable static
 * PlayerEventListener reference that any code can assign.
 */
package app.auth;

public final class AppHolder {
    public static final AppHolder instance;
    public static PlayerEventListener sharedService;

    static {
        AppHolder kt = new AppHolder();
        instance = kt;
    }
}
