/*
 * Tracks one content impression per source. At construction it subscribes to player errors, source
 * changes and ad begins. Each source change that carries at least one source entry registers
 * trackFirstPlaying for PLAYING. The first PLAYING reports the current first entry's src and type,
 * then unregisters the listener, so later PLAYING events for the same source are ignored. Errors
 * and ad begins unregister it early, and isListeningToPlayEvent records whether it is registered.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdBeginEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.player.Player

/**
 * Reports a new impression to the reporter when the player first starts playing a source.
 */
internal class ImpressionTracker(
    private val player: Player,
    private val reporter: AnalyticsReporter,) {

    /**
     * Set only when a source change registers trackFirstPlaying. It is cleared when that listener
     * fires or when an error removes it, and ErrorListener checks it before removing.
     */
    private var isListeningToPlayEvent = false

    private inner class ErrorListener : EventListener<ErrorEvent> {
        override fun handleEvent(event: ErrorEvent) {
            if (isListeningToPlayEvent) {
                // stop waiting for PLAYING until the next source
                player.removeEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
                isListeningToPlayEvent = false
            }
        }
    }

    private inner class SourceChangeEventListener : EventListener<SourceChangeEvent> {
        override fun handleEvent(event: SourceChangeEvent) {
            // Removing first drops any listener left over from the previous source, so a change to
            // a source with no entries leaves nothing registered.
            player.removeEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
            val reportFirstPlaying = {
                player.addEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
                isListeningToPlayEvent = true
            }
            if (event.source?.sources?.firstOrNull() != null) {
                reportFirstPlaying()
            }
        }
    }

    private inner class AdImpressionListener : EventListener<AdBeginEvent> {
        override fun handleEvent(event: AdBeginEvent) {
            // Playback of an ad is not tracked as a content impression.
            player.removeEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
        }
    }

    private val trackFirstPlaying = object : EventListener<PlayingEvent> {
        override fun handleEvent(event: PlayingEvent) {
            // Reads the player's source at the moment playback starts, not the source carried by
            // the change event.
            val source = player.source?.sources?.firstOrNull()
            reporter.reportNewImpression(source?.src ?: "", source?.type,  null)
            player.removeEventListener(PlayerEventTypes.PLAYING, this)
            isListeningToPlayEvent = false
        }
    }

    init {
        player.addEventListener(PlayerEventTypes.ERROR, ErrorListener())
        player.addEventListener(PlayerEventTypes.SOURCECHANGE, SourceChangeEventListener())
        player.ads.addEventListener(AdsEventTypes.AD_BEGIN, AdImpressionListener())
    }
}
