/*
 * Declares the one call through which injection fills a given MainActivity instance.
 */
package app.navigation2;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;

/** Injects MainActivity's fields from the activity component. */
public interface ActivityInjector {
    void injectMainActivity(MainActivity activity);
}
