/*
 * A process-wide holder that passes app-state reads on to the lifecycle monitor and keeps the last
 * config status written by update.
 */
package config;

import lifecycle.AppLifecycleMonitor;
import status.ConfigStatus;

/**
 * What core init reads and records: the app state (from the app lifecycle monitor) and the
 * latest config status.
 */
public final class ConfigProvider {
    /**
     * Built when the class loads, bound to the monitor's shared instance.
     */
    private static final ConfigProvider INSTANCE = new ConfigProvider(AppLifecycleMonitor.getInstance());

    public final AppLifecycleMonitor monitor;
    /**
     * Volatile, so a status set on one thread is seen by readers on other threads; it stays null
     * until the first update.
     */
    public volatile ConfigStatus status;

    public ConfigProvider(AppLifecycleMonitor monitor) {
        this.monitor = monitor;
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /** The app state as AppLifecycleMonitor.getAppState reports it. */
    public int getAppState() {
        return monitor.getAppState();
    }

    public void update(ConfigStatus status) {
        this.status = status;
    }
}
