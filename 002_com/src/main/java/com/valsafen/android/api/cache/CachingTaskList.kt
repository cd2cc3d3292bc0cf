/*
 * Lists the cache's tasks by index or id, and can be iterated; changes reach listeners as
 * CachingTaskListEvent.
 */
package com.valsafen.android.api.cache

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent

/**
 * The caching tasks of the cache.
 */
interface CachingTaskList : Iterable<CachingTask>, EventDispatcher<CachingTaskListEvent<*>> {
    fun length(): Int

    fun getItem(index: Int): CachingTask

    /**
     * The task with [id], or null.
     */
    fun getTaskById(id: String): CachingTask?
}
