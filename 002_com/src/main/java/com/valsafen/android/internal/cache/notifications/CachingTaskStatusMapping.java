/*
 * Builds, once at class load, a table from caching task status ordinals to small case numbers for
 * use by switch statements.
 */
package com.valsafen.android.internal.cache.notifications;

import com.valsafen.android.api.cache.CachingTaskStatus;

public abstract class CachingTaskStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the enum so every ordinal is a valid index; a status not listed below keeps 0,
        // for example ERROR reads as 1 and any other unlisted status as 0.
        int[] statusMapping = new int[CachingTaskStatus.values().length];
        // Each assignment is guarded on its own, so a missing constant leaves only its own slot at
        // 0.
        try {
            statusMapping[CachingTaskStatus.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[CachingTaskStatus.DONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[CachingTaskStatus.IDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[CachingTaskStatus.EVICTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = statusMapping;
    }
}
