/*
 * Forwards every LatencyManager call to whichever manager is currently assigned, so callers hold
 * one stable object while the underlying manager is swapped. Each getter and setEnabled reads or
 * writes only the current target.
 */
package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager

internal class LatencyManagerDelegate(context: LatencyManager) : LatencyManager {

    // Switching the context carries the enabled state over to the new one.
    var currentContext: LatencyManager = context
        set(value) {
            // Reference comparison, so reassigning the same instance copies nothing. The previous
            // manager keeps its own flag.
            if (field !== value) {
                val wasEnabled = field.isEnabled
                field = value
                value.isEnabled = wasEnabled
            }
        }

    override fun getCurrentLatency(): Double? {
        return currentContext.currentLatency
    }

    override fun setEnabled(enabled: Boolean) {
        currentContext.isEnabled = enabled
    }

    override fun getCurrentLatencyConfiguration(): LatencyConfiguration? {
        return currentContext.currentLatencyConfiguration
    }

    override fun isMonitoringLivePlayback(): Boolean {
        return currentContext.isMonitoringLivePlayback
    }

    override fun isEnabled(): Boolean {
        return currentContext.isEnabled
    }

}
