/*
 * Exercises the player SDK's offline cache as an application would: create a task, start it, and
 * let the SDK's foreground service run it. Robolectric never starts services itself, so the test
 * builds CacheService from each intent the app sent and delivers the commands by hand. The network
 * is marked validated before anything starts. TvHost.playUntil waits on task status through
 * success, a missing source, and a pause issued before preparation.
 */
package com.ralvonex.ballylive

import android.Manifest
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.CacheService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The player SDK's offline cache, from the API an application calls, on the backend stand-in's stream. */
@RunWith(TvRunner::class)
class CacheTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stream URL is built from the test backend's base URL, read from a system property.
     */
    private val stream = System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8"

    @Test
    fun aTaskCachesTheStreamInTheForegroundServiceAndIsRemoved() {
        // The device's network is up and validated, which media3's downloads require.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // A NetworkCapabilities with VALIDATED is attached to the active network through
        // Robolectric shadows.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val cache = ValsaFenGlobal.getSharedInstance(app).cache
        // Tasks are created only after the cache reports itself initialised.
        assertTrue(TvHost.playUntil { cache.status == CacheStatus.INITIALISED })
        val task = cache.createTask(SourceDescription.Builder(stream).build(), null)
        // Without the data sync permission a task fails at once; with it, a new start runs.
        task.start()
        assertEquals(CachingTaskStatus.ERROR, task.status)
        // The error's description names the missing permission.
        assertTrue(task.error!!.description.contains("FOREGROUND_SERVICE_DATA_SYNC"))
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
        task.start()
        // The task asks for the foreground service, which runs it.
        val service = Robolectric.buildService(CacheService::class.java, shadowOf(app).nextStartedService).create()
        // Each command gets its own start id (1 here, then 2, 3 and 4 below), as a real service
        // would receive.
        service.startCommand(0, 1)
        assertTrue(TvHost.playUntil { task.status == CachingTaskStatus.DONE })
        // A percentage of 1.0 means the whole stream was cached.
        assertEquals(1.0, task.percentageCached, 0.0)
        assertTrue(task.bytesCached > 0)
        // The stream's full duration, to within 0.01 s.
        assertEquals(9.984, task.secondsCached, 0.01)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { shadowOf(it).contentTitle == "Download finished" })
        // Done: the service leaves the foreground and stops.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)

        task.remove()
        // Removal empties the cache's task list.
        assertTrue(TvHost.playUntil { cache.tasks.length() == 0 })

        // A stream that the server doesn't have ends the task in the code's cache error.
        val missing = cache.createTask(SourceDescription.Builder(stream.replace("index", "missing")).build(), null)
        missing.start()
        // Every started task sends its own intent, so a fresh service instance runs each one.
        Robolectric.buildService(CacheService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 2)
        assertTrue(TvHost.playUntil { missing.status == CachingTaskStatus.ERROR })
        assertEquals(ErrorCode.CACHE_SOURCE_ERROR, missing.error!!.errorCode)

        // A task paused right after its start, before its stream is prepared, stays paused.
        val paused = cache.createTask(SourceDescription.Builder(stream).build(), null)
        paused.start()
        paused.pause()
        val commands = Robolectric.buildService(CacheService::class.java, shadowOf(app).nextStartedService).create()
        // Two intents are queued, one from start and one from pause, and are delivered in that
        // order to one service.
        commands.startCommand(0, 3).withIntent(shadowOf(app).nextStartedService).startCommand(0, 4)
        // assertFalse means the status never leaves IDLE for as long as playUntil waits.
        assertFalse(TvHost.playUntil { paused.status != CachingTaskStatus.IDLE })
    }
}
