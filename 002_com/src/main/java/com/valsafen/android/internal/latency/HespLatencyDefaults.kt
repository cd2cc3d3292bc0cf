/*
 * Lazily builds one shared latency configuration: target 1 s behind live, 0.75–1.25 s band, seek
 * beyond 4 s, rates 0.92–1.08.
 */
@file:JvmName("HespLatencyDefaults")

package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration

val DEFAULT_HESP_LATENCY_CONFIGURATION: LatencyConfiguration by lazy {
    LatencyConfiguration.Builder()
        .setMinimumOffset(0.75)
        .setTargetOffset(1.0)
        .setMaximumOffset(1.25)
        .setForceSeekOffset(4.0)
        .setMinimumPlaybackRate(0.92)
        .setMaximumPlaybackRate(1.08)
        .build()
}
