/*
 * Serves both as the player's live playback speed controller and as a latency reporter.
 * setLatencyConfiguration picks HESP or default mode and turns control on or off. While enabled,
 * getAdjustedPlaybackSpeed either launches a seek to the live edge when too far behind, defers to
 * a Media3 DefaultLivePlaybackSpeedControl for non-HESP sources, or picks a configured min or max
 * rate from the buffered duration for HESP. setLiveConfiguration merges the stream's live settings
 * into a separate, reported configuration, while speed decisions keep using the one passed in.
 * setPlayer must be called before latency is read or a seek fires.
 */
package com.valsafen.android.internal.latency

import androidx.media3.common.C
import androidx.media3.common.MediaItem.LiveConfiguration
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LivePlaybackSpeedControl
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.source.SourceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

@UnstableApi
class Media3LatencyManager(dispatcher: CoroutineDispatcher = Dispatchers.Main) :
        LatencyManager, LivePlaybackSpeedControl {
    /**
     * Configuration that drives speed decisions, replaced only by setLatencyConfiguration.
     */
    private var latencyConfiguration: LatencyConfiguration? = null
    /**
     * Reported configuration: the driving one, plus the stream's live settings once
     * setLiveConfiguration has run.
     */
    private var currentLatencyConfiguration: LatencyConfiguration? = null
    private var isEnabled: Boolean = false
    private var isHesp: Boolean = false
    private val scope = CoroutineScope(dispatcher)
    /**
     * Written on the calling thread and cleared from the seek coroutine, hence volatile.
     */
    @Volatile
    private var seekingToLive = false
    private lateinit var player: Player
    private val listeners: MutableList<Media3LatencyManagerEventListener> = mutableListOf()
    /**
     * Controller for non-HESP sources: the live offset error for unit speed is 20 ms, and the
     * target offset grows by 500 ms on each rebuffer.
     */
    private val defaultLivePlaybackSpeedControl: DefaultLivePlaybackSpeedControl = DefaultLivePlaybackSpeedControl.Builder()
        .setMaxLiveOffsetErrorMsForUnitSpeed(20)
        .setTargetLiveOffsetIncrementOnRebufferMs(500)
        .build()

    fun addEventListener(listener: Media3LatencyManagerEventListener) {
        listeners.add(listener)
    }

    fun destroy() {
        scope.cancel()
    }

    override fun getAdjustedPlaybackSpeed(liveOffsetUs: Long, bufferedDurationUs: Long): Float {
        if (!isEnabled) {
            return 1f
        }

        // A launched seek has not finished yet, so no second seek is started.
        if (seekingToLive) {
            return 1f
        }

        // Too far behind live: jump back to the live edge instead of speeding up.
        val forceSeekOffset =
            latencyConfiguration?.forceSeekOffset?.seconds
        // Example: forceSeekOffset 4.0 s and a live offset of 4,200,000 µs (4.2 s) exceed it, so
        // listeners are notified, a seek is scheduled and 1.0 is returned.
        if (forceSeekOffset != null && liveOffsetUs.microseconds > forceSeekOffset) {
            seekingToLive = true
            listeners.forEach { l -> l.onLatencyRecoverySeek() }
            // Seeking to C.TIME_UNSET moves to the item's default position, which is the live edge
            // for a live stream.
            scope.launch {
                (player as ExoPlayer).seekTo(
                    (player as ExoPlayer).currentMediaItemIndex,
                    C.TIME_UNSET
                )
                seekingToLive = false
            }
            return 1f
        }

        if (!isHesp) {
            return defaultLivePlaybackSpeedControl.getAdjustedPlaybackSpeed(liveOffsetUs, bufferedDurationUs)
        }

        // HESP: pick the configured rate from the buffered duration.
        if (latencyConfiguration != null) {
            // With maximumOffset 1.25, minimumOffset 0.75 and rates 0.92/1.08: 1.5 s buffered
            // gives 1.08, 0.5 s gives 0.92, and 1.0 s falls through to 1.0.
            if (bufferedDurationUs.microseconds > latencyConfiguration!!.maximumOffset.seconds) {
                return latencyConfiguration!!.maximumPlaybackRate.toFloat()
            }

            if (bufferedDurationUs.microseconds < latencyConfiguration!!.minimumOffset.seconds) {
                return latencyConfiguration!!.minimumPlaybackRate.toFloat()
            }
        }

        return 1f
    }

    override fun getCurrentLatency(): Double? {
        // currentLiveOffset is in milliseconds. C.TIME_UNSET, meaning no live offset is known,
        // yields null.
        val timeDiffMs = (player as ExoPlayer).currentLiveOffset.takeIf { it != C.TIME_UNSET }

        if (timeDiffMs == null) {
            return null
        }

        val media3Latency = timeDiffMs.milliseconds.toDouble(
            DurationUnit.SECONDS
        )

        val bufferedLatency = (player as ExoPlayer).totalBufferedDuration.milliseconds.toDouble(DurationUnit.SECONDS)
        // Reports the larger of the two in seconds, e.g. a 2.3 s offset and 3.1 s buffered gives
        // 3.1.
        return max(media3Latency, bufferedLatency)
    }

    override fun getCurrentLatencyConfiguration(): LatencyConfiguration? {
        return currentLatencyConfiguration
    }

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun isMonitoringLivePlayback(): Boolean {
        // setEnabled(true) alone is not enough; a driving configuration must also be present.
        return isEnabled && latencyConfiguration != null
    }

    override fun notifyRebuffer() {
        // HESP rates do not react to rebuffers, so only other sources let the default controller
        // raise its target.
        if (!isEnabled || isHesp) {
            return
        }

        defaultLivePlaybackSpeedControl.notifyRebuffer()
    }

    fun removeEventListener(listener: Media3LatencyManagerEventListener) {
        listeners.remove(listener)
    }

    fun setLatencyConfiguration(
            sourceType: SourceType,
            latencyConfiguration: LatencyConfiguration?
    ) {
        this.latencyConfiguration = latencyConfiguration
        this.currentLatencyConfiguration = latencyConfiguration
        this.isHesp = sourceType == SourceType.HESP
        // Enabling follows the argument: null turns control off and non-null turns it on,
        // replacing any earlier setEnabled.
        this.isEnabled = latencyConfiguration != null

        // Clears any earlier target override, so the target comes from the live configuration
        // again.
        defaultLivePlaybackSpeedControl.setTargetLiveOffsetOverrideUs(C.TIME_UNSET)
    }

    override fun setLiveConfiguration(liveConfiguration: LiveConfiguration) {
        defaultLivePlaybackSpeedControl.setLiveConfiguration(liveConfiguration)

        // Starts from the driving configuration, or builder defaults when there is none. Only
        // fields the stream sets are overwritten, and latencyConfiguration itself stays unchanged.
        val newLatencyConfiguration = latencyConfiguration?.buildUpon() ?: LatencyConfiguration.Builder()

        if (liveConfiguration.targetOffsetMs != C.TIME_UNSET) {
            // Negative offsets clamp to 0 before the ms to s conversion, e.g. 3000 ms becomes 3.0
            // s.
            newLatencyConfiguration.setTargetOffset(
                liveConfiguration.targetOffsetMs.coerceAtLeast(0).milliseconds.toDouble(DurationUnit.SECONDS)
            )
        }

        if (liveConfiguration.minOffsetMs != C.TIME_UNSET) {
            newLatencyConfiguration.setMinimumOffset(
                liveConfiguration.minOffsetMs.coerceAtLeast(0).milliseconds.toDouble(DurationUnit.SECONDS)
            )
        }

        if (liveConfiguration.maxOffsetMs != C.TIME_UNSET) {
            newLatencyConfiguration.setMaximumOffset(
                liveConfiguration.maxOffsetMs.coerceAtLeast(0).milliseconds.toDouble(DurationUnit.SECONDS)
            )
        }

        // RATE_UNSET keeps the existing rate, and negative speeds clamp to 0.0.
        if (liveConfiguration.minPlaybackSpeed != C.RATE_UNSET) {
            newLatencyConfiguration.setMinimumPlaybackRate(
                liveConfiguration.minPlaybackSpeed.toDouble().coerceAtLeast(0.0)
            )
        }

        if (liveConfiguration.maxPlaybackSpeed != C.RATE_UNSET) {
            newLatencyConfiguration.setMaximumPlaybackRate(
                liveConfiguration.maxPlaybackSpeed.toDouble().coerceAtLeast(0.0)
            )
        }

        currentLatencyConfiguration = newLatencyConfiguration.build()
    }

    fun setPlayer(player: Player) {
        this.player = player
    }

    override fun setTargetLiveOffsetOverrideUs(liveOffsetUs: Long) {
        // The override only reaches the default controller, so HESP rate choices ignore it.
        defaultLivePlaybackSpeedControl.setTargetLiveOffsetOverrideUs(liveOffsetUs)
    }

    override fun getTargetLiveOffsetUs(): Long {
        return defaultLivePlaybackSpeedControl.targetLiveOffsetUs
    }
}
