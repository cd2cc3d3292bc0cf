/*
 * Builds its collaborators once in the constructor. It creates a BrightnessSettingsReader tagged
 * with this class's simple name, a TickScheduler that ticks every second using that reader, and a
 * Watchdog driven by the scheduler. A copy-on-write list holds listeners.
 */
package app.timeout;

import settings.BrightnessSettingsReader;

import logging.InternalLogger;

import monitoring.Watchdog;

import scheduling.TickScheduler;

import geometry.Unit;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class TimeoutManager {
    public final BrightnessSettingsReader logger;
    public final Watchdog watchdog;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    static {
        TimeUnit.SECONDS.toMillis(Unit.SECOND.value);
    }

    public TimeoutManager(InternalLogger logger) {
        new CopyOnWriteArrayList();
        this.logger = new BrightnessSettingsReader(23, TimeoutManager.class.getSimpleName(), logger);
        // Relies on this.logger being assigned on the line before, which fixes the order of these
        // steps.
        TickScheduler scheduler = new TickScheduler(this.logger, 1, TimeUnit.SECONDS);
        this.watchdog = new Watchdog(scheduler);
    }
}
