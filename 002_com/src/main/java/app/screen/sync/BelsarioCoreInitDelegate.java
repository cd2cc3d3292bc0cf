/*
 * Builds the core of SDK start-up, and only initCore does any work. It stores the app state and a
 * timestamp in the shared InitDelegateState, opens the local preferences, and reuses or creates
 * the single BaseScreenController. It then gives the controller the application and adapter and
 * registers the controller's receiver for config-status broadcasts. Finally it makes sure a
 * ConfigStatus singleton exists, submits a status task to the shared scheduler and passes the same
 * status to the ConfigProvider. getState returns null until initCore has run.
 */
package app.screen.sync;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvonex.ballylive.TvApp;

import app.compat.TaggedHolder;

import tasks.ConfigStatusTask;


import logging.Logger;

import app.belsario.AppAdapter;

import config.SdkConfig;

import executors.Schedulers;

import status.ConfigStatus;

import tasks.RunnableAdapter;

import config.ConfigProvider;

import prefs.Preferences;

import controller.AppController;

public final class BelsarioCoreInitDelegate extends InitDelegateBase {

    private static final String LOG_TAG = "VZBSDK_BelsarioInitDelegate";

    public BaseScreenController screenController;

    /**
     * Supplies the app state that initCore records at the moment it runs.
     */
    public final ConfigProvider provider;

    public BelsarioCoreInitDelegate(InitDelegateState state, ConfigProvider provider) {
        super(state);
        this.provider = provider;
    }

    @Override
    public final void initApplication(TvApp app) {
    }

    @Override
    public final void initCore(TvApp application, AppAdapter appAdapter, SdkConfig options) {
        Logger.info(LOG_TAG, "Init core impl invoked with application = " + application + ", appId = YOUR_BELSARIO_APP_ID, appAdapter = " + appAdapter
            + ", options = " + options);

        // Both casts assume the base state and the updater's target are InitDelegateState
        // instances. The execution state and time are written onto that shared object rather than
        // onto this delegate.
        AppController stateUpdater = ((InitDelegateState) value).stateUpdater;
        int appState = provider.getAppState();
        InitDelegateState setter = (InitDelegateState) stateUpdater.target;
        setter.initExecutionAppState = appState;
        setter.initExecutionTimeStamp = System.currentTimeMillis();

        // Set up local preferences
        Context context = application;
        Preferences.sharedPreferences = context.getSharedPreferences(
                "clasp_local_preferences", Context.MODE_PRIVATE
        );
        // The editor is created only when preferences were obtained, so Preferences.editor can
        // stay null.
        if (Preferences.sharedPreferences != null) {
            Preferences.editor = Preferences.sharedPreferences.edit();
        }

        // Make sure that there is always a screen controller instance
        if (null == screenController) {
            screenController = new BaseScreenController();
        }
        BaseScreenController baseScreenController = screenController;

        baseScreenController.context = application;
        baseScreenController.listener = appAdapter;

        new TaggedHolder((Application) application);

        TvApp appContext = baseScreenController.context;
        Logger.debug("VZBSDK_BaseScreenContr", "Register for config status updates");
        IntentFilter filter = new IntentFilter("tv.belsario.CONFIG_STATUS_NOTIFICATION");
        // Broadcasts with this action reach the controller's registrationCallback through the
        // local, in-process broadcast manager.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(baseScreenController.registrationCallback, filter);

        // Lazily creates the singleton with state and detail set to "UNKNOWN", so the task and
        // provider below never get a null status.
        if (ConfigStatus.instance == null) {
            ConfigStatus status = new ConfigStatus();
            status.state = "UNKNOWN";
            status.detail = "UNKNOWN";
            ConfigStatus.instance = status;
        }
        ConfigStatus configStatus = ConfigStatus.instance;
        ConfigStatusTask statusTask = new ConfigStatusTask(configStatus, 11);
        RunnableAdapter task = new RunnableAdapter(statusTask, 1);
        Schedulers.scheduler.submit(task);

        ConfigProvider.getInstance().update(ConfigStatus.instance);

        new TaggedHolder(baseScreenController.context);
    }

    @Override
    public final BaseScreenController getState() {
        return screenController;
    }
}
