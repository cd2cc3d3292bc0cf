package com.valsafen.android.internal.cache

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.CacheEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent
import com.valsafen.android.internal.cache.notifications.CacheNotifier
import com.valsafen.android.internal.cache.notifications.CacheNotifierImpl
import com.valsafen.android.internal.util.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Caching task foreground service implementation. Used to perform caching outside of player lifecycle.
 */
class CachingService(
    val service: Service,
    context: Context,
    val cache: Cache = ValsaFenGlobal.getSharedInstance(context).cache,
    val notifier: CacheNotifier = CacheNotifierImpl(context, cache.notificationBuilder)
) {

    // List of currently running tasks.
    internal val activeTasks = CopyOnWriteArrayList<CachingTask>()

    /**
     * Starts all pending tasks.
     */
    fun startPendingTasks() {
        // Only tasks that already cached something and then stopped, as IDLE or ERROR, are
        // resumed; a task at 0% was never started and stays untouched.
        val taskList = cache.tasks
        val toStart: MutableList<CachingTask?> = ArrayList()
        for (i in taskList) {
            if ((i.status == CachingTaskStatus.IDLE || i.status == CachingTaskStatus.ERROR) && i.percentageCached > 0.0) {
                toStart.add(i)
            }
        }
        // Candidates are gathered first and started afterwards, so starting a task never changes
        // the list while it is being walked.
        toStart.forEach { it!!.start() }
    }

    /**
     * Called when service is started, e.g. when new task has been started or service restarted.
     */
    fun onStartCommand(intent: Intent?): Int {

        // A null intent means the system recreated the sticky service, so tasks that were running
        // before are restored instead of running a command.
        if (intent == null) {
            // If no intent has been provided, android try to "start" service.
            if (cache.status != CacheStatus.INITIALISED) {
                // we need wait for cache to be initialized before we can restore pending tasks.
                cache.addEventListener(CacheEventTypes.CACHE_STATE_CHANGE, CacheStateListener(this))
            } else {
                // restore state of tasks that were "active" before service was restarted.
                startPendingTasks()
            }
            return Service.START_STICKY
        }

        val taskId = intent.getStringExtra("taskId")
        // A missing or empty taskId is only logged; the lookup below then finds no task and
        // returns.
        if (taskId == null || taskId.isEmpty()) {
            if (Logger2.isTagEnabled("THEO_Cache")) {
                Log.e("THEO_Cache", "onStartCommand called for service without task Id")
                Logger2.dispatchLog(Log.ERROR, "THEO_Cache", "onStartCommand called for service without task Id")
            }
        }

        // Fetch task for given taskId
        val task = cache.tasks.getTaskById(taskId.orEmpty()) as CachingTaskImpl?
        if (task == null) {
            if (Logger2.isTagEnabled("THEO_Cache")) {
                val message = "onStartCommand called for service with taskId = $taskId but task was not found"
                Log.e("THEO_Cache", message)
                Logger2.dispatchLog(Log.ERROR, "THEO_Cache", message)
            }
            // An unknown task is ignored, but the service stays sticky.
            return Service.START_STICKY
        }

        val command = intent.getStringExtra("cacheCommand")
        // Both notification ids are assigned once per task and kept across later commands.
        if (!task.notificationIdsInitialized()) {
            task.initializeNotificationIds(notifier.generateNotificationId(), notifier.generateNotificationId())
        }
        if (command == "start") {
            // A start command is ignored for a task that is already loading or done, so it is
            // never added twice.
            if (task.status == CachingTaskStatus.IDLE || task.status == CachingTaskStatus.ERROR) {
                addActiveTask(task)
            }
        } else if (command == "pause") {
            task.pauseInternal()
        }

        // If the system kills the service after onStartCommand() returns,
        // recreate the service and call onStartCommand(), but do not redeliver the last intent
        return Service.START_STICKY
    }

    /**
     * Registers the task as active, puts the service in the foreground with a summary of all
     * active tasks, then starts the task.
     */
    fun addActiveTask(task: CachingTaskImpl) {
        // Listener to handle progress notification updates
        val progressListener = EventListener { _: CachingTaskProgressEvent -> notifier.onProgress(task) }
        val stateListener = CachingTaskStateListener(this, task, progressListener)

        // Immediately update notifications
        notifier.onProgress(task)
        // The task is added before the summary is built, so the count includes it: with one task
        // already active this gives 2.
        activeTasks.add(task)

        // Since O, the caller must call the Service.startForeground(int, Notification) method within five seconds after starting the service.
        check(activeTasks.size > 0)
        val numTasks = activeTasks.size
        val notification = notifier.createSummaryNotification(numTasks)
        // The data sync service type only exists from API 29; before that 0 is passed.
        val foregroundServiceType =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        val summaryId = notifier.summaryNotificationId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            service.startForeground(summaryId, notification, foregroundServiceType)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            service.startForeground(summaryId, notification, foregroundServiceType)
        else
            service.startForeground(summaryId, notification)

        // Listen to task state changes and progress updates
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
        // Listeners are attached before startInternal, so the first state change of the task is
        // not missed.
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, stateListener)
        task.startInternal()
    }
}
