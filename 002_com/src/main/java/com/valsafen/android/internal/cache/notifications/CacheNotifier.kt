/*
 * Declares how the caching service drives its notifications. Ids come from generateNotificationId.
 * Each task's progress and status notifications are posted by onProgress and onTaskStatusChange
 * and removed by the two clear methods, and the summary sits under summaryNotificationId.
 */
package com.valsafen.android.internal.cache.notifications

import android.app.Notification
import com.valsafen.android.api.cache.CachingTask

/**
 * Shows the notifications of the caching service: one progress and one status notification per
 * task, and a summary notification that keeps the service in the foreground.
 */
interface CacheNotifier {
    /** The id the summary notification is posted under. */
    val summaryNotificationId: Int

    /** A new notification id, different from every id handed out before. */
    fun generateNotificationId(): Int

    fun createSummaryNotification(size: Int): Notification

    /**
     * The result is nullable, so a caller must handle a task for which no progress notification is
     * built.
     */
    fun createProgressNotification(task: CachingTask): Notification?

    /** Posts the progress notification of [task]. */
    fun onProgress(task: CachingTask)

    /** Posts the status notification of [task] for its current status. */
    fun onTaskStatusChange(task: CachingTask)

    fun clearProgressNotification(task: CachingTask)

    fun clearStatusNotification(task: CachingTask)
}
