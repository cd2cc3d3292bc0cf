/*
 * Front of the offline cache. createTask makes a CachingTask for a source, getTasks lists the
 * tasks, and getStatus tells whether stored tasks are loaded. Notifications are adjusted through a
 * CacheNotificationsBuilder, and status changes reach listeners as CacheStatusEvent.
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.network.Network;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.cache.CacheStatusEvent;

/**
 * The offline cache: the caching tasks and the networking they use.
 */
public interface Cache extends EventDispatcher<CacheStatusEvent> {
    CacheStatus getStatus();

    CachingTaskList getTasks();

    /**
     * Creates a caching task for {@code source}; null parameters take the defaults.
     */
    CachingTask createTask(SourceDescription source, CachingParameters parameters);

    Network getNetwork();

    CacheNotificationsBuilder getNotificationBuilder();

    void setNotificationBuilder(CacheNotificationsBuilder builder);
}
