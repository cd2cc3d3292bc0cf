/*
 * Declares the three asynchronous operations that every content player and integration implements.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.util.ResultCallback;

/**
 * The asynchronous operations of a content player; each callback runs once the operation is done.
 */
public interface ContentPlayerLifecycle {
    /**
     * Loads {@code source}, or unloads the current source when it is null.
     */
    void setSource(SourceDescription source, ValsaFenConfig config, ResultCallback<Void> callback);

    void reset(ResultCallback<Void> callback);

    /**
     * AbstractContentPlayer removes all listeners before completing; BasePlayer destroys a
     * replaced player with a null callback.
     */
    void destroy(ResultCallback<Void> callback);
}
