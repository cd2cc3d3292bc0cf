/*
 * Implements a content player marked invalid that holds one exception and reports it instead of
 * playing. Calls to play or setSource dispatch an error event carrying that exception through
 * AbstractContentPlayer's dispatch. Every other state property returns a fixed value: empty time
 * ranges, zero duration and size, null source, paused and ended. Every setter discards its input,
 * except the surface setter, which stores the surface and invalidates the surface controller. The
 * nested factory reports the INVALID type, accepts no source and refuses to build a player.
 */
package com.valsafen.android.internal.player.invalid

import android.content.Context
import android.view.Surface
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.hesp.NoOpHespApi
import com.valsafen.android.internal.latency.DefaultLatencyManager
import com.valsafen.android.internal.metrics.DefaultMetrics
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.AbstractContentPlayer
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.timerange.TimeRangesImpl
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import java.util.Date

internal class InvalidContentPlayer(@Suppress("UNUSED_PARAMETER") context: Context, private val exception: ValsaFenException, private val viewsHolder: PlayerSurfaceController) : AbstractContentPlayer() {

    override val abr: Abr = InvalidAbr()

    override val hespApi: HespApi = NoOpHespApi()

    override val metrics: Metrics = DefaultMetrics()

    override val latencyManager: LatencyManager = DefaultLatencyManager()

    override val buffered: TimeRanges
        get() = TimeRangesImpl.empty()

    /**
     * Passes through the held exception's message, so this is null whenever that exception carries
     * no message.
     */
    override val error: String?
        get() = exception.message

    override val played: TimeRanges
        get() = TimeRangesImpl.empty()

    override var preload: PreloadType
        get() = PreloadType.NONE
        set(_) = Unit

    override val seekable: TimeRanges
        get() = TimeRangesImpl.empty()

    /**
     * Each call emits a fresh error event stamped with the current time; playback never starts, so
     * isPaused and isEnded keep reporting true.
     */
    override fun play() {
        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    override fun pause() = Unit

    /**
     * The source, config and callback are all ignored and the callback is not invoked; the outcome
     * reaches listeners only as the error event.
     */
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    override var currentProgramDateTime: Date?
        get() = null
        set(_) = Unit

    override var currentTime: Double
        get() = 0.0
        set(_) {}

    override val duration: Double
        get() = 0.0

    override var playbackRate: Double
        get() = 0.0
        set(_) = Unit

    override val source: SourceDescription?
        get() = null

    override val videoHeight: Int
        get() = 0

    override val videoWidth: Int
        get() = 0

    override var volume: Double
        get() = 1.0
        set(_) = Unit

    override val isEnded: Boolean
        get() = true

    /**
     * Fixed at true, like isEnded above; neither value changes for the life of the object.
     */
    override val isInvalid: Boolean
        get() = true

    override var isMuted: Boolean
        get() = false
        set(_) = Unit

    override val isPaused: Boolean
        get() = true

    override val isSeeking: Boolean
        get() = false

    /**
     * This is the only writable property whose writes have an effect. The value is kept so the
     * getter returns it, and the controller is invalidated after every assignment, including null
     * or the surface already held.
     */
    override var surface: Surface? = null
        set(value) {
            field = value
            viewsHolder.invalidate()
        }

    /**
     * Lets the invalid type take part in factory lookup without producing instances. canPlaySource
     * is false for any source, and createPlayer always throws UnsupportedOperationException.
     */
    object InvalidContentPlayerFactory : ContentPlayerFactory {
        override fun createPlayer(context: Context, viewsHolder: PlayerSurfaceController, config: ValsaFenConfig, lifecycleManager: LifecycleManager, network: DefaultNetwork): ContentPlayer {
            throw UnsupportedOperationException()
        }

        override val contentPlayerType: ContentPlayerType get() {
            return ContentPlayerType.INVALID
        }

        override fun canPlaySource(source: SourceDescription): Boolean {
            return false
        }
    }
}
