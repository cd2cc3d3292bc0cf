/*
 * Starts the process-wide services in onCreate, after the superclass has built the graph. It reads
 * the socket through AppEntryPoint and hands it to an activity tracker. It then launches the
 * start-up sync on the process lifecycle scope. Finally it wires three init delegates around one
 * shared InitDelegateState and asks them to start the SDK core.
 */
package com.ralvonex.ballylive

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.di.ActivityLifecycleTracker
import app.di.BaseApplication
import app.domain.AuthRepository
import app.screen.sync.BelsarioAppAdapter
import app.screen.sync.BelsarioCoreInitDelegate
import app.screen.sync.BelsarioInitDelegate
import app.screen.sync.InitDelegate
import app.screen.sync.InitDelegateState
import app.viewercount.ViewerCountWebSocket
import config.ConfigProvider
import config.SdkConfig
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.HiltAndroidApp
import hub.prefs.HubPreferencesRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleMonitor

/**
 * The application. Its generated Hilt base builds the program's graph before onCreate; TvApp then
 * starts what lives as long as the process: the viewer-count socket that follows the visible
 * activities, the start-up sync, and the second-screen SDK (its core starts once the app is in the
 * foreground).
 */
@HiltAndroidApp
class TvApp : BaseApplication() {

    /** What the application's own start-up code takes from the singleton graph. */
    @EntryPoint
    @InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface AppEntryPoint {
        /**
         * Served by SingletonComponent from the singleton graph.
         */
        fun authRepository(): AuthRepository

        fun channelRepository(): HubPreferencesRepository

        fun viewerCountWebSocket(): ViewerCountWebSocket
    }

    /** The second-screen SDK's app adapter: a sender's video waits in it until the activity is ready. */
    val belsarioAppAdapter = BelsarioAppAdapter()

    override fun onCreate() {
        super.onCreate()
        // Has to come after super.onCreate, which builds the component this lookup reads.
        val entryPoint = EntryPoints.get(this, AppEntryPoint::class.java)
        // The tracker gets a fresh counter starting at 0 and the socket it drives.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(Ref.IntRef(), entryPoint.viewerCountWebSocket()))
        // Launched rather than called, so onCreate returns without waiting for the sync.
        ProcessLifecycleOwner.get().lifecycleScope.launch { entryPoint.startupSync() }
        // One state object is shared by all three delegates below.
        val initState = InitDelegateState()
        // SdkConfig(1) asks the SDK to log errors only.
        BelsarioInitDelegate(
            InitDelegate(BelsarioCoreInitDelegate(initState, ConfigProvider.getInstance()), initState, 0),
            initState,
            AppLifecycleMonitor.getInstance(),
        ).initCore(this, belsarioAppAdapter, SdkConfig(1))
    }
}
