/*
 * Switch and readout for live latency control. setEnabled turns it on or off. getCurrentLatency
 * and getCurrentLatencyConfiguration return boxed values that callers must check for null.
 */
package com.valsafen.android.api.latency;

/**
 * Keeps live playback near the target latency of its {@link LatencyConfiguration}.
 */
public interface LatencyManager {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /**
     * Whether live playback is being monitored, which needs a live stream and an enabled manager.
     */
    boolean isMonitoringLivePlayback();

    /**
     * The current latency in seconds, or null when it is not known.
     */
    Double getCurrentLatency();

    /**
     * The configuration in effect, or null when there is none.
     */
    LatencyConfiguration getCurrentLatencyConfiguration();
}
