/*
 * Wires a PlayerIntegration between a fresh player implementation and PlaybackTest's content
 * player, then plays three channel ids through it. Listeners collect every event's type name, the
 * HLS address of each loaded endpoint, and the error events. These lists keep filling across all
 * three setSource calls, so the later checks test membership rather than whole lists.
 */
package com.ralvonex.ballylive

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.player.PlayerIntegration
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Behind the licence check: the SDK's low-latency channel integration resolves a channel through the
 * discovery stand-in, picks its first online endpoint and plays it on the content player.
 */
@RunWith(TvRunner::class)
@Config(qualifiers = TvHost.QUALIFIERS)
class LowLatencyTest {
    @Test
    fun aChannelPlaysItsFirstOnlineEndpointAndAnOfflineOrUnknownOneReportsIt() {
        val app = RuntimeEnvironment.getApplication()
        val network = DefaultNetwork()
        val config = ValsaFenConfig.Builder().build()
        val integration = PlayerIntegration(ValsaFenView(app, config).player as PlayerImpl, network, LifecycleManager(), app)
        // The integration plays on this backing player rather than on the view's own.
        integration.backingPlayer = PlaybackTest.contentPlayer(config, network)
        val events = CopyOnWriteArrayList<String>()
        val endpoints = CopyOnWriteArrayList<String?>()
        integration.events.addAllEventListener { events += it.type.name }
        integration.events.addEventListener(TheoLiveEventTypes.ENDPOINTLOADED) { endpoints += it.endpoint.hlsSrc }
        val errors = CopyOnWriteArrayList<ErrorEvent>()
        integration.addAllEventListener { if (it is ErrorEvent) errors += it }
        // Wraps one TheoLiveSource for the channel id in a source description.
        fun channel(id: String) = SourceDescription(listOf(TheoLiveSource(id)))

        // The highest priority endpoint's origin is down; the next one plays.
        // As the SDK's player does, play once the source is set.
        integration.setSource(channel("ballpark-live"), config) { integration.play() }
        assertTrue(TvHost.playUntil { integration.currentTime >= 1.0 })
        // Only one endpoint loaded: the stream address on the app's own API base, not the origin
        // that is down.
        assertEquals(listOf(System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8"), endpoints)
        // The exact list holds only the load start and the endpoint, with no offline or error
        // event for the first channel.
        assertEquals(listOf("distributionloadstart", "endpointloaded"), events)

        // No play callback here; the channel reports itself offline without playing.
        integration.setSource(channel("rainout"), config, null)
        assertTrue(TvHost.playUntil { "distributionoffline" in events })

        integration.setSource(channel("no-such-channel"), config, null)
        assertTrue(TvHost.playUntil { errors.isNotEmpty() })
        // single fails unless exactly one error arrived, and an unknown channel gives the generic
        // THEO_LIVE_UNKNOWN_ERROR code.
        assertEquals(ErrorCode.THEO_LIVE_UNKNOWN_ERROR, errors.single().errorObject.code)
    }
}
