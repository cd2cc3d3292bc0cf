package com.valsafen.android.internal.integration;

import com.valsafen.android.internal.util.ResultCallback;

/**
 * The teardown of an integration; the callback runs once it is done.
 */
public interface IntegrationLifecycle {
    /**
     * With {@code detachOnly} the integration lets go of the player it wraps without destroying it.
     */
    void destroy(boolean detachOnly, ResultCallback<Void> callback);
}
