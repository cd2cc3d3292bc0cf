package app.di;

/**
 * What the application's component must be to inject TvApp. TvApp has no injected fields, so it
 * holds no method; BaseApplication checks the component against it at start.
 */
public interface TvAppInjector {
}
