package com.ralvonex.ballylive

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.di.ActivityLifecycleTracker
import app.di.BaseApplication
import app.domain.AuthRepository
import app.viewercount.ViewerCountWebSocket
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.HiltAndroidApp
import hub.prefs.HubPreferencesRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The application. Its generated Hilt base builds the program's graph before onCreate; TvApp then
 * starts what lives as long as the process: the viewer-count socket that follows the visible
 * activities, and the start-up sync.
 */
@HiltAndroidApp
class TvApp : BaseApplication() {

    /** What the application's own start-up code takes from the singleton graph. */
    @EntryPoint
    @InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface AppEntryPoint {
        fun authRepository(): AuthRepository

        fun channelRepository(): HubPreferencesRepository

        fun viewerCountWebSocket(): ViewerCountWebSocket
    }

    override fun onCreate() {
        super.onCreate()
        val entryPoint = EntryPoints.get(this, AppEntryPoint::class.java)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(Ref.IntRef(), entryPoint.viewerCountWebSocket()))
        ProcessLifecycleOwner.get().lifecycleScope.launch { entryPoint.startupSync() }
    }
}
