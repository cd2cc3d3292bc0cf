/*
 * Application base class that obtains the Hilt application component on demand through
 * ApplicationComponentManager. It runs a one-time injection step before the platform's onCreate
 * continues.
 */
package app.di;

import app.core.MultiTypeHolder;

import android.app.Application;

import com.ralvonex.ballylive.TvApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new MultiTypeHolder(this, 7));
    public boolean initialized = false;

    @Override 
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override 
    public void onCreate() {
        // The flag limits the injection step to the first onCreate call, even if the method runs
        // again.
        if (!this.initialized) {
            this.initialized = true;
            TvAppInjector injector = (TvAppInjector) this.componentManager.generatedComponent();
            // Throws ClassCastException unless the running application is a TvApp.
            TvApp app = (TvApp) this;
            // requires a non-null injector
            injector.getClass();
        }
        super.onCreate();
    }
}
