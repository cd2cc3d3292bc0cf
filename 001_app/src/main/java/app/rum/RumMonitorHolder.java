/*
 * Wraps a Datadog RUM monitor together with a session-active flag. The flag is volatile, so a
 * write to it is seen by other threads.
 */
package app.rum;

import com.datadog.android.rum.internal.monitor.DatadogRumMonitor;

public final class RumMonitorHolder {

    public final DatadogRumMonitor monitor;

    public volatile boolean isSessionActive;

    public RumMonitorHolder(DatadogRumMonitor monitor) {
        this.monitor = monitor;
    }
}
