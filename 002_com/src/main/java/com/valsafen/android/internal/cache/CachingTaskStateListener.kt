/*
 * Reacts to the state changes of one active task inside the caching foreground service. Each
 * change updates the task's status notification. When the task leaves LOADING, the listener
 * detaches both its progress and state listeners and drops the task from the shared active list.
 * It then either stops the foreground service when no tasks remain or re-posts the summary
 * notification with the new count. While the task is still LOADING, its status notification is
 * cleared instead.
 */
package com.valsafen.android.internal.cache

import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent

/**
 * Updates foreground service state depending on currently running tasks.
 */
class CachingTaskStateListener(
    private val cachingService: CachingService,
    private val task: CachingTaskImpl,
    private val progressListener: EventListener<CachingTaskProgressEvent>
): EventListener<CachingTaskStateChangeEvent> {

    override fun handleEvent(e: CachingTaskStateChangeEvent) {
        cachingService.notifier.onTaskStatusChange(task)
        if (task.status != CachingTaskStatus.LOADING) {
            task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
            task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, this)
            cachingService.activeTasks.remove(task)
            cachingService.notifier.clearProgressNotification(task)
            // STOP_FOREGROUND_REMOVE takes the summary notification down before the service stops
            // itself.
            if (cachingService.activeTasks.isEmpty()) {
                check(cachingService.activeTasks.isEmpty())
                cachingService.service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                cachingService.service.stopSelf()
            } else {
                val summaryId = cachingService.notifier.summaryNotificationId
                val numTasks = cachingService.activeTasks.size
                check(numTasks > 0)
                val notification = cachingService.notifier.createSummaryNotification(numTasks)
                // For example, with three active tasks and one finishing, the summary is rebuilt
                // for two; on Android Q and later the data-sync foreground type is passed.
                val foregroundServiceType =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    cachingService.service.startForeground(summaryId, notification, foregroundServiceType)
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    cachingService.service.startForeground(summaryId, notification, foregroundServiceType)
                else
                    cachingService.service.startForeground(summaryId, notification)
            }
        } else {
            cachingService.notifier.clearStatusNotification(task)
        }
    }

}
