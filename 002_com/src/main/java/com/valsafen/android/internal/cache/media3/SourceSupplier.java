/*
 * Lazily produces a value from a pending load by calling one of its two supplier methods only when
 * invoke runs.
 */
package com.valsafen.android.internal.cache.media3;

import functions.NoArgFunction;

public final class SourceSupplier implements NoArgFunction {
    public final int caseIndex;
    public final PendingLoad source;

    public SourceSupplier(PendingLoad pendingLoad, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = pendingLoad;
    }

    @Override
    public final Object invoke() {
        // Zero picks the first supplier; every other index picks the second.
        switch (caseIndex) {
            case 0:
                return PendingLoad.supplyFirst(source);
            default:
                return PendingLoad.supplySecond(source);
        }
    }
}
