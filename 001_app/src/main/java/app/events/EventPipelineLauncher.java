package app.events;

import app.device.EventSource;

import storage.Indices;

/**
 * Declares creating an Eb.k_2 from an EventSource, dispatching a batch with its indices and an
 * enabled flag, and exposing a handler.
 */
public interface EventPipelineLauncher {
    Eb.k_2 createFlow(EventSource events);
    void dispatch(BatchId batchId, Indices indices, boolean enabled);
    BatchData getHandler();
}
