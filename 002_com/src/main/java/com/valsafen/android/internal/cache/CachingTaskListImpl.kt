/*
 * Keeps caching tasks in insertion order and also in a map keyed by task id, so both index access
 * and id lookup work. An add or remove event is dispatched only when the collection actually
 * changes, and the list and map are always updated together. Callers iterate over read-only views.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskList
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.cache.tasklist.AddCachingTaskEvent
import com.valsafen.android.internal.event.cache.tasklist.RemoveCachingTaskEvent
import java.util.Collections
import java.util.Date

class CachingTaskListImpl<T: CachingTask> : BaseEventDispatcher<CachingTaskListEvent<*>>(), CachingTaskList {

    private val tasks = mutableListOf<T>()
    private val taskById = mutableMapOf<String, T>()

    fun add(cachingTask: T) {
        // A task whose id is already present is ignored and no event is sent, which keeps ids
        // unique.
        if (taskById.containsKey(cachingTask.id)) {
            return
        }

        tasks.add(cachingTask)
        taskById[cachingTask.id] = cachingTask
        dispatchEvent(AddCachingTaskEvent(Date(), cachingTask))
    }

    fun asList(): List<T> {
        return Collections.unmodifiableList(tasks)
    }

    override fun getTaskById(id: String): T? {
        return taskById[id]
    }

    override fun getItem(index: Int): T {
        return tasks[index]
    }

    override fun length(): Int {
        return tasks.size
    }

    override fun iterator(): Iterator<T> {
        return Collections.unmodifiableList(tasks).iterator()
    }

    fun remove(cachingTask: T) {
        // Removal matches by equality; if the task was not in the list, the map is left alone and
        // no event is dispatched.
        val removed = tasks.remove(cachingTask)
        if (!removed) return

        taskById.remove(cachingTask.id)
        dispatchEvent(RemoveCachingTaskEvent(Date(), cachingTask))
    }
}
