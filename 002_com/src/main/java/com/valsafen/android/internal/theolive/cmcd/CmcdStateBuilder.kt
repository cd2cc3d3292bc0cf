/*
 * Builds one CMCD report by averaging playback measurements over a time window. Construction
 * records the active video and audio quality ids and a start timestamp. Each updateMeasurement
 * call folds a sample into running means, and build turns elapsed time plus those means into a
 * CMCDState. cloneAndReset opens the next window with the same state type and reason.
 */
package com.valsafen.android.internal.theolive.cmcd

import com.valsafen.android.internal.player.ContentPlayer

internal class CmcdStateBuilder (
    var cmcdStateType: CmcdPlayerState,
    var reason: String? = null,
    var error: String? = null,
    var player: ContentPlayer
){

    private var bufferLength: Double? = 0.0
    private var targetBufferLength: Double = 0.0
    private var latency: Double = 0.0
    private var measuredThroughput: Double = 0.0
    private var weight: Int = 0

    var audioTrackId: String? = null
    var videoTrackId: String? = null

    private var timestamp: Long


    init {
        videoTrackId = player.videoTracks.firstOrNull()?.activeQuality?.id
        audioTrackId = player.audioTracks.firstOrNull { it.isEnabled }?.activeQuality?.id
        timestamp = System.currentTimeMillis()
    }

    internal fun build() : CMCDState {
        val state = CMCDState(
            playbackState = cmcdStateType.value,
            timestamp = timestamp,
            duration = System.currentTimeMillis() - timestamp,
            activeVideoTrack = videoTrackId,
            activeAudioTrack = audioTrackId,
            reason = reason
        )
        // Measurement fields stay null until at least one sample was accepted; latency and
        // bandwidth are also left null when their rounded value is not positive.
        if (weight > 0){
            state.bufferLength = bufferLength?.hectoRound()
            state.targetBufferLength = targetBufferLength.hectoRound()
            state.latency = latency.hectoRound().takeIf { it > 0 }
            state.bandwidthEstimate = measuredThroughput.hectoRound().takeIf { it > 0 }
            state.weight = weight
        }
        return state
    }

    /**
     * The new builder gets a fresh timestamp, freshly read tracks, no error and zeroed means.
     */
    fun cloneAndReset() : CmcdStateBuilder {
        return CmcdStateBuilder(cmcdStateType,reason, null, player)
    }

    /**
     * Skips the sample unless there is a positive bandwidth estimate, a current latency and a
     * latency configuration. Each accepted sample updates every mean as mean + (sample - mean) /
     * weight, so buffer samples 4000 then 2000 give 4000, then 3000.
     */
    fun updateMeasurement() {
        val cl = player.latencyManager
        val mtp = player.metrics.getCurrentBandwidthEstimate()
        val ltc = cl.currentLatency
        val b = calculateRemainingBuffer(player)
        if(mtp > 0.0 && ltc != null && cl.currentLatencyConfiguration != null){ // choose to log only if we have measurements
            bufferLength?.let {
                weight++
                bufferLength = ((b - it) / weight) + it
                targetBufferLength = ((cl.currentLatencyConfiguration!!.targetOffset * 1000 - targetBufferLength) / weight) + targetBufferLength
                latency = ((ltc * 1000 - latency) / weight) + latency
                measuredThroughput = ((mtp / 1000.0 - measuredThroughput) / weight) + measuredThroughput
            }
        }
    }
}
