/*
 * Wraps a DrmOfflineStorage as a one-argument function on CachingTask values: invoke passes the
 * task and the storage to runTask or cancelTask on DrmSessionManagerBuilder and returns what that
 * call returns.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.internal.cache.DrmOfflineStorage;

import functions.UnaryFunction;

public final class CachingTaskAdapter implements UnaryFunction {
    // Chooses which function invoke() delegates to
    public final int selector;
    public final DrmOfflineStorage cache;

    public CachingTaskAdapter(DrmOfflineStorage drmOfflineStorage, int i) {
        this.selector = i;
        this.cache = drmOfflineStorage;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only selector 0 runs the task, and every other value cancels it. obj must be a
        // CachingTask, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                CachingTask it = (CachingTask) obj;
                return DrmSessionManagerBuilder.runTask(this.cache, it);
            default:
                CachingTask it2 = (CachingTask) obj;
                return DrmSessionManagerBuilder.cancelTask(this.cache, it2);
        }
    }
}
