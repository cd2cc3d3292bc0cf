/*
 * Defers a call into the source cacher until invoke runs, then passes the stored network client to
 * one of two supplier methods chosen by index.
 */
package com.valsafen.android.internal.cache.media3;

import com.valsafen.android.internal.network.DefaultNetwork;

import functions.NoArgFunction;

public final class NetworkSupplier implements NoArgFunction {
    public final int caseIndex;
    public final ExoSourceCacher mediaSource;
    public final DefaultNetwork networkClient;

    public NetworkSupplier(ExoSourceCacher exoSourceCacher, DefaultNetwork defaultNetwork, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mediaSource = exoSourceCacher;
        this.networkClient = defaultNetwork;
    }

    @Override
    public final Object invoke() {
        // Index 0 selects the first supplier; any other index, including negative ones, falls
        // through to the second.
        switch (caseIndex) {
            case 0:
                return ExoSourceCacher.supplyFirst(mediaSource, networkClient);
            default:
                return ExoSourceCacher.supplySecond(mediaSource, networkClient);
        }
    }
}
