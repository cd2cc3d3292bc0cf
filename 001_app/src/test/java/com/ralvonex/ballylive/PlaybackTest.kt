package com.ralvonex.ballylive

import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Behind the licence check: the player SDK's content player (media3) on the backend stand-in's stream. */
@RunWith(TvRunner::class)
@Config(qualifiers = TvHost.QUALIFIERS)
class PlaybackTest {
    companion object {
        /** The SDK's content player as its registration builds it, on a view of its own. */
        fun contentPlayer(config: ValsaFenConfig, network: DefaultNetwork): ContentPlayer {
            val app = RuntimeEnvironment.getApplication()
            return Media3Player.Media3Registration.createPlayer(app, PlayerSurfaceController(app, network, FrameLayout(app)), config, LifecycleManager(), network)
        }
    }

    @Test
    fun theContentPlayerPlaysPausesSeeksListsItsAudioAndEnds() {
        val config = ValsaFenConfig.Builder().build()
        val player = contentPlayer(config, DefaultNetwork())
        val events = CopyOnWriteArrayList<String>()
        player.addAllEventListener { events += it.type.name }
        player.setSource(SourceDescription.Builder(System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8").build(), config, null)
        player.play()
        assertTrue(TvHost.playUntil { player.currentTime >= 1.0 })
        assertEquals(9.984, player.duration, 0.01)
        // The stream's one audio rendition.
        assertEquals(1, player.audioTracks.length())

        player.pause()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val pausedAt = player.currentTime
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(pausedAt, player.currentTime, 0.0)
        player.currentTime = 8.0
        assertTrue(TvHost.playUntil { Math.abs(player.currentTime - 8.0) < 0.1 })
        player.play()
        assertTrue(TvHost.playUntil { player.isEnded })
        // The SDK's own events reach a listener registered through the dispatcher.
        assertTrue(events.containsAll(listOf("loadedmetadata", "playing", "timeupdate", "pause", "seeking", "seeked", "ended")))
    }
}
