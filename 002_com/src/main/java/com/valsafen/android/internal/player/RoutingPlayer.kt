/*
 * Wraps a content player behind fixed track-list, ABR, HESP and latency objects that route to
 * whichever player is current, so callers keep the same references across a swap. Each router is
 * built once from the first player. swapPlayer points all six routers at the new player, runs the
 * caller's hook, and then applies the state captured from the old player. When forwarding is on,
 * event listeners move from the old player to the new one around the swap.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.internal.abr.AbrContextDelegate
import com.valsafen.android.internal.hesp.HespApiProxy
import com.valsafen.android.internal.latency.LatencyManagerDelegate
import com.valsafen.android.internal.player.track.mediatrack.list.AudioMediaTrackListProxy
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoMediaTrackListProxy
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListProxy
import com.valsafen.android.internal.util.ResultCallback

open class RoutingPlayer constructor(
    player: ContentPlayer,
    forwardEvents: Boolean = true
) : ForwardingContentPlayer(player, forwardEvents) {
    /**
     * The getters below return these routers, so callers never hold the wrapped player's own
     * objects; only each router's currentContext changes later.
     */
    private val audioTracksRouter = AudioMediaTrackListProxy(player.audioTracks)
    private val videoTracksRouter = VideoMediaTrackListProxy(player.videoTracks)
    private val textTracksRouter = TextTrackListProxy(player.textTracks)
    private val hespApiRouter = HespApiProxy(player.hespApi)
    private val abrRouter = AbrContextDelegate(player.abr)
    private val latencyManagerRouter = LatencyManagerDelegate(player.latencyManager)

    override val audioTracks: AudioTrackList
        get() = audioTracksRouter

    override val videoTracks: VideoTrackList
        get() = videoTracksRouter

    override val textTracks: TextTrackList
        get() = textTracksRouter

    override val abr: Abr
        get() = abrRouter

    override val hespApi: HespApi
        get() = hespApiRouter

    override val latencyManager: LatencyManager
        get() = latencyManagerRouter

    /**
     * Tears down the four proxies before the base class; the ABR and latency delegates get no
     * destroy call here.
     */
    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        audioTracksRouter.destroy()
        videoTracksRouter.destroy()
        textTracksRouter.destroy()
        hespApiRouter.destroy()
        super.destroy(detachOnly, callback)
    }

    fun swapPlayer(newPlayer: ContentPlayer, swapCallback: () -> Unit = {}) {
        checkNotDestroyed()
        val oldPlayer = player
        // Swapping to the same instance does nothing, so no state is captured or applied again.
        if (oldPlayer !== newPlayer) {
            // Captured through this wrapper while its routers still point at the old player.
            val oldState = capturePlayerState(this)
            if (forwardEvents) {
                // Removing the listener first stops the outgoing player's events from reaching
                // this wrapper's listeners.
                oldPlayer.removeAllEventListener(forwardPlayerEvent)
            }
            player = newPlayer
            audioTracksRouter.currentContext = newPlayer.audioTracks
            videoTracksRouter.currentContext = newPlayer.videoTracks
            textTracksRouter.currentContext = newPlayer.textTracks
            hespApiRouter.currentContext = newPlayer.hespApi
            abrRouter.currentContext = newPlayer.abr
            latencyManagerRouter.currentContext = newPlayer.latencyManager
            swapCallback()
            // Captured after the hook, so changes made in swapCallback count as the new player's
            // state when the old state is applied.
            val newState = capturePlayerState(this)
            applyPlayerState(newState, oldState, this)
            if (forwardEvents) {
                // Listeners are attached last, so events the new player raises while the state is
                // applied are not forwarded.
                newPlayer.addAllEventListener(forwardPlayerEvent)
            }
        }
    }
}
