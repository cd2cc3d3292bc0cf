/*
 * Implements the public cache by keeping an in-memory task list in step with a persistent
 * caching-task collection. Construction sets up DRM offline storage and registers three
 * source-cacher factories. It then launches a coroutine that restores saved tasks and moves the
 * status to INITIALISED. createTask builds a task with a fresh random id, saves it, then lists it.
 * Tasks report back through the listener callbacks, which rewrite or delete their stored entry.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import android.util.Log
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskList
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.cache.NoChangeBuilder
import com.valsafen.android.api.network.Network
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.media3.ExoSourceCacher
import com.valsafen.android.internal.cache.model.CachingTask2
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.cache.CacheStatusEvent
import com.valsafen.android.internal.network.ConfigurableHTTPClientImpl
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class CacheImpl(private val applicationContext: Context) : BaseEventDispatcher<CacheStatusEvent>(),
    Cache, CachingTaskImpl.Listener {

    /**
     * Init blocks and property initialisers run in declaration order, so DRM storage exists before
     * the network and registry are built.
     */
    init {
        DrmOfflineStorage.createInstance(applicationContext)
    }

    /**
     * One network instance is shared by every task and is the same object getNetwork returns.
     */
    private val network = DefaultNetwork(client = ConfigurableHTTPClientImpl(applicationContext))

    private val sourceCacherRegistry = SourceCacherFactoryRegistry()
    private val cachingTaskCollection = AppEnvironment.getSingleTon().persistentStorage.cachingTasks
    private val tasks = CachingTaskListImpl<CachingTaskImpl>()
    private var status=CacheStatus.UNINITIALISED
    /**
     * Stays NoChangeBuilder until setNotificationBuilder replaces it.
     */
    private var cacheNotificationsBuilder: CacheNotificationsBuilder = NoChangeBuilder
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Factories are registered before the restore coroutine is launched, so restored tasks receive
     * a filled registry.
     */
    init {
        sourceCacherRegistry.register(ExoSourceCacher.Factory)
        sourceCacherRegistry.register(AndroidCoreSourceCacher.CoreSourceCacherFactory)
        sourceCacherRegistry.register(ProgressiveSourceCacher.Factory)
        scope.launch {
            initStorage()
        }
    }

    private suspend fun initStorage() {
        // If reading the stored tasks fails, the method returns early: status stays UNINITIALISED
        // and no event is dispatched.
        val cachingTasks = try {
            cachingTaskCollection.getAll()
        } catch (e: Exception) {
            return
        }
        cachingTasks.forEach {
            if (Logger2.isTagEnabled("THEO_Cache")) {
                val message = "Found in storage a caching task with id: ${it.id}"
                Log.i("THEO_Cache", message)
                Logger2.dispatchLog(4, "THEO_Cache", message)
            }
            CachingTaskImpl(
                it.id,
                it.sourceDescription,
                it.parameters,
                it.progress,
                applicationContext,
                network,
                sourceCacherRegistry
            ).also { task ->
                task.setListener(this)
                // A task saved while LOADING cannot still be loading after a restart, so it is
                // reset to IDLE; other statuses are kept.
                if (CachingTaskStatus.LOADING == task.status) {
                    task.progress.status = CachingTaskStatus.IDLE
                }
                tasks.add(task)
            }
        }

        val newStatus = CacheStatus.INITIALISED
        // The event fires only on an actual change, so a repeated restore dispatches nothing.
        if (status != newStatus) {
            status = newStatus
            dispatchEvent(CacheStatusEvent(Date(), newStatus))
        }
    }

    override fun createTask(
        source: SourceDescription,
        parameters: CachingParameters?
    ): CachingTask {
        // A null argument falls back to default parameters from the builder.
        val cachingParameters = if (parameters != null) {
            parameters
        } else {
            CachingParameters.Builder().build()
        }
        // A random UUID keeps ids unique, so each task has its own stored entry.
        val id = UUID.randomUUID().toString()
        val task = CachingTaskImpl(
            id,
            source,
            cachingParameters,
            CachingTaskProgressState(),
            applicationContext,
            network,
            sourceCacherRegistry
        )
        task.setListener(this)

        // The task id fills both of the first two fields. The entry is saved before the task joins
        // the in-memory list.
        cachingTaskCollection.add(
            CachingTask2(
                task.id, task.id,
                task.source, task.parameters, task.progress,
            )
        )

        tasks.add(task)
        return task
    }

    override fun getNetwork(): Network {
        return network
    }

    override fun getNotificationBuilder(): CacheNotificationsBuilder {
        return cacheNotificationsBuilder
    }

    override fun getStatus(): CacheStatus {
        return status
    }

    override fun getTasks(): CachingTaskList {
        return tasks
    }

    /**
     * Deletes the stored entry by task id, then drops the task from the in-memory list.
     */
    override fun onRemoveTask(cachingTask: CachingTaskImpl) {
        this.cachingTaskCollection.removeEntryWithKey(cachingTask.id)
        tasks.remove(cachingTask)
    }

    override fun onUpdateTask(cachingTask: CachingTaskImpl, entry: CachingTask2) {
        // Writes the entry exactly as the task supplied it.
        this.cachingTaskCollection.add(entry)
    }

    override fun setNotificationBuilder(builder: CacheNotificationsBuilder) {
        this.cacheNotificationsBuilder = builder
    }
}
