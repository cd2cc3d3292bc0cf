/*
 * Only the enabled flag is real state: setEnabled stores it and isEnabled returns it. The
 * monitoring, latency and configuration getters return false or null whatever the flag is.
 */
package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager

/**
 * The latency manager of a player that plays no live stream: it holds the enabled flag and
 * measures nothing.
 */
internal class DefaultLatencyManager : LatencyManager {
    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isMonitoringLivePlayback(): Boolean = false

    override fun getCurrentLatency(): Double? = null

    override fun getCurrentLatencyConfiguration(): LatencyConfiguration? = null
}
