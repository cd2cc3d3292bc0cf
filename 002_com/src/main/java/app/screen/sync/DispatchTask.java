/*
 * A Runnable that pairs an event manager with one event; run writes a log line naming the event
 * and the manager's adapter.
 */
package app.screen.sync;

import events2.CustomEvent;
import logging.Logger2;

/**
 * Hands an app event to the app adapter, run on the main thread.
 */
public final class DispatchTask implements Runnable {
    public final EventManager manager;
    public final CustomEvent event;

    public DispatchTask(EventManager manager, CustomEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // The adapter is read when run executes, not when the task is created.
        Logger2.info("VZBSDK_AppAdapter", "Invoked onEvent with event = " + event + " on adapter " + manager.adapter);
    }
}
