/*
 * Gives content players a base that stores rendering target, aspect ratio and surface as plain
 * values and reports no readiness. Event dispatching comes from BaseEventDispatcher;
 * invalidatePlayer uses it to report errors, and destroy clears its listeners. Subclasses supply
 * the playback state and controls that ContentPlayer declares and this class leaves open.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import player.events.replies.PlaybackEvent
import java.util.Date

/**
 * Base of content players that play nothing themselves: empty track lists, no integrations and no
 * preloading; reset and destroy complete at once.
 */
abstract class AbstractContentPlayer : BaseEventDispatcher<PlaybackEvent>(), ContentPlayer {
    override val audioTracks: AudioTrackList = AudioTrackList()

    override val videoTracks: VideoTrackList = VideoTrackList()

    override val textTracks: TextTrackList = TextTrackList()

    override var aspectRatio: AspectRatio = AspectRatio.FIT

    /**
     * Always HAVE_NOTHING here, whatever source was set.
     */
    override val readyState: ReadyState
        get() = ReadyState.HAVE_NOTHING

    /**
     * Starts as SURFACE_VIEW; setRenderingTarget only stores the new value and switches no output.
     */
    private var currentRenderingTarget: RenderingTarget = RenderingTarget.SURFACE_VIEW

    override val renderingTarget: RenderingTarget
        get() = currentRenderingTarget

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        currentRenderingTarget = renderingTarget
    }

    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        // Only the surface is kept; width and height are not stored.
        this.surface = surface
    }

    override fun invalidatePlayer(exception: ValsaFenException) {
        // Reports the exception as an error event stamped with the current time; nothing else
        // changes in this class.
        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) = Unit

    override fun switchToPreloaded() = Unit

    override fun addIntegration(integration: Integration) = Unit

    override fun removeIntegration(integration: Integration) = Unit

    override fun getIntegration(integrationType: IntegrationType): Integration? = null

    override fun reset(callback: ResultCallback<Void>?) {
        // Completes at once on the calling thread, with a null result.
        callback?.onResult(null)
    }

    override fun destroy(callback: ResultCallback<Void>?) {
        // Listeners are removed before the callback runs, so nothing dispatched afterwards reaches
        // them.
        removeAllEventListeners()
        callback?.onResult(null)
    }
}
