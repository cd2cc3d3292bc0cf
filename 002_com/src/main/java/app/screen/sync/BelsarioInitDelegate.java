/*
 * Defers core SDK initialization until the app is in the foreground. initApplication registers a
 * process lifecycle observer and activity callbacks once, then runs the base initApplication.
 * initCore records when, and in which app state, initialization was first requested. It then
 * either runs the base initCore or, while the observer reports state 4 or 5, stores its arguments
 * and waits for onForeground to call it again.
 */
package app.screen.sync;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralvonex.ballylive.TvApp;

import lifecycle.AppLifecycleListener;
import lifecycle.AppLifecycleMonitor;
import controller.AppController;
import config.SdkConfig;
import logging.Logger2;
import lifecycle.ProcessStateObserver.ActivityStateCallbacks;
import lifecycle.ProcessStateObserver;
import app.belsario.AppAdapter;

public final class BelsarioInitDelegate extends InitDelegateExtension implements AppLifecycleListener {
    /**
     * Guards the one-time registration in initApplication; initCore calls initApplication on every
     * call, so without this flag the observer and the activity callbacks would be added again each
     * time.
     */
    public boolean initialized;
    /**
     * Arguments held back while the app was in the background; set by a deferred initCore and
     * cleared when a later initCore runs in the foreground.
     */
    public DataRecord savedInitParams;
    public final AppLifecycleMonitor appStateMonitor;

    public BelsarioInitDelegate(InitDelegateBase initConfig, InitDelegateState initDelegateState, AppLifecycleMonitor appStateMonitor) {
        super(initConfig, initDelegateState);
        this.appStateMonitor = appStateMonitor;
    }

    @Override
    public final void initApplication(TvApp tvApp) {
        if (!this.initialized) {
            this.initialized = true;
            Logger2.warn("VZBSDK_BelsarioInitDelegate", "Initializing AppStateMonitor");
            ProcessStateObserver observer = this.appStateMonitor.observer;
            // Follow the process lifecycle and the activity callbacks
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
            ActivityStateCallbacks callbacks = observer.activityCallbacks;
            tvApp.registerActivityLifecycleCallbacks(callbacks);
        }
        super.initApplication(tvApp);
    }

    @Override
    public final void initCore(TvApp tvApp, AppAdapter appAdapter, SdkConfig options) {
        initApplication(tvApp);
        InitDelegateState initDelegateState = (InitDelegateState) this.value;
        int triggerAppState = initDelegateState.initTriggerAppState;
        AppLifecycleMonitor monitor = this.appStateMonitor;
        // The trigger state and time are recorded only while the stored state is still 0, so a
        // later call, such as a replay from onForeground, keeps the values from the first request.
        if (triggerAppState == 0) {
            AppController appController = initDelegateState.stateUpdater;
            int appState = monitor.getAppState();
            InitDelegateState target = (InitDelegateState) appController.target;
            target.initTriggerAppState = appState;
            target.initTriggerTimeStamp = System.currentTimeMillis();
        }
        StringBuilder sb = new StringBuilder("isAppInForeground ");
        ProcessStateObserver observer = monitor.observer;
        int currentState = observer.state;
        Logger2.info("b", sb.append(currentState != 4 && currentState != 5).toString());
        int latestState = observer.state;
        // States 4 and 5 mean the app is in the background
        if (latestState == 4 || latestState == 5) {
            Logger2.error("VZBSDK_BelsarioInitDelegate", "App is NOT in foreground, saving init params.");
            DataRecord params = new DataRecord(14, false);
            params.first = tvApp;
            params.second = appAdapter;
            params.third = options;
            this.savedInitParams = params;
            // Listening lets onForeground replay this call with the saved arguments; the base
            // initCore is skipped until then.
            monitor.addListener(this);
            return;
        }
        // Clearing the saved arguments makes any later onForeground a no-op once initialization
        // has gone through.
        this.savedInitParams = null;
        super.initCore(tvApp, appAdapter, options);
    }

    @Override
    public final void onBackground() {
        StringBuilder sb = new StringBuilder("onBackground: do nothing");
        Logger2.debug("VZBSDK_BelsarioInitDelegate", sb.toString());
    }

    @Override
    public final void onForeground() {
        Logger2.debug("VZBSDK_BelsarioInitDelegate", "onForeground: savedInitParams = " + this.savedInitParams);
        DataRecord params = this.savedInitParams;
        if (params != null) {
            AppAdapter appAdapter = (AppAdapter) params.second;
            SdkConfig options = (SdkConfig) params.third;
            // Replays initCore; if the observer still reports state 4 or 5, the arguments are
            // saved again and initialization is deferred once more.
            initCore((TvApp) params.first, appAdapter, options);
        }
    }
}
