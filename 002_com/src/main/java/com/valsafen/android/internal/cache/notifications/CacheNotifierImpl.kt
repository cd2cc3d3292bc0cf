/*
 * Builds and posts Android notifications for caching tasks: a progress notification for each task,
 * one group summary, and a status notification when a task's status is anything but LOADING. Each
 * notification starts as a NotificationCompat builder on the manager's channel, with its icon,
 * title and flags already set. The caller's CacheNotificationsBuilder then receives that builder
 * and returns the one to post; for progress and status it may return null, and then nothing is
 * shown. Notification ids come from a counter kept in private shared preferences. The summary uses
 * a fixed id just below where that counter starts.
 */
package com.valsafen.android.internal.cache.notifications

import android.app.Notification
import android.content.Context
import android.content.SharedPreferences
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import androidx.core.app.NotificationCompat
import kotlin.math.roundToInt
import app.res.DrawableIds
import app.res.StringIds

internal class CacheNotifierImpl(
    private val context: Context,
    private val notificationBuilder: CacheNotificationsBuilder,
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        context.resources.getString(StringIds.cache_pref_key),
        Context.MODE_PRIVATE
    ),
    private val notificationManager: TheoNotificationManager = ChannelNotificationManager(
        context, notificationBuilder
    ),
) : CacheNotifier {

    override val summaryNotificationId: Int
        get() = NOTIFICATION_ID_SUMMARY

    override fun clearProgressNotification(task: CachingTask) {
        // The !! throws if the task has no progress id yet, so ids must be assigned, for example
        // from generateNotificationId, before this is called.
        notificationManager.cancel(task.progressNotificationId!!)
    }

    override fun clearStatusNotification(task: CachingTask) {
        notificationManager.cancel(task.statusNotificationId!!)
    }

    override fun createProgressNotification(task: CachingTask): Notification? {
        // percentageCached is treated as a fraction. For example, 0.456 becomes 45.6, which rounds
        // to 46, and that number is used in both the text and the bar.
        val roundedPercent = (task.percentageCached * 100).roundToInt()
        return NotificationCompat.Builder(context, notificationManager.getChannelId()).run {
            setSmallIcon(DrawableIds.ic_stat_cloud_download)
            setContentTitle(context.getString(StringIds.theo_download_progress_title))
            setContentText(
                context.getString(
                    StringIds.theo_download_status_percentage,
                    roundedPercent,
                ),
            )
            // A maximum of 100 with the rounded percent gives a determinate bar, not an
            // indeterminate one.
            setProgress(100, roundedPercent, false)
            // Ongoing stops the user from swiping it away, and alert-once keeps repeated progress
            // updates from sounding again.
            setOngoing(true)
            setOnlyAlertOnce(true)
            setShowWhen(false)
            // The task id is the sort key, so progress notifications within the group are ordered
            // by task id.
            setSortKey(task.id)
            setGroup(PROGRESS_GROUP_KEY)
            // A null from the hook makes this method return null, and onProgress then posts
            // nothing.
            notificationBuilder.createProgressNotificationBuilder(task, this)?.build()
        }
    }

    override fun createSummaryNotification(size: Int): Notification {
        return NotificationCompat.Builder(context, notificationManager.getChannelId()).run {
            setSmallIcon(DrawableIds.ic_stat_cloud_download)

            // The plural form is chosen by size, and size is also passed as the format argument.
            setContentTitle(
                context.resources.getQuantityString(
                    StringIds.theo_downloads_in_progress, size, size
                )
            )
            setOngoing(true)
            setOnlyAlertOnce(true)
            setGroup(PROGRESS_GROUP_KEY)
            // Because it shares the progress group key, this becomes the summary that bundles the
            // progress notifications.
            setGroupSummary(true)
            setShowWhen(false)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            // Here the hook must return a builder; a null is not handled as it is for progress and
            // status.
            val notification =
                notificationBuilder.createSummaryNotificationBuilder(size, this).build()
            notification
        }
    }

    @Synchronized
    override fun generateNotificationId(): Int {
        val nextNotificationId = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER)
        with(sharedPref.edit()) {
            putInt(NEXT_NOTIFICATION_ID_KEY, nextNotificationId + 1)
            apply()
        }
        return nextNotificationId
    }

    override fun onProgress(task: CachingTask) {
        createProgressNotification(task)?.let {
            // Posting under the task's own progress id replaces that task's previous progress
            // notification rather than adding a new one.
            notificationManager.notify(task.progressNotificationId!!, it)
        }
    }

    /**
     * Shows a status notification for every task status other than LOADING.
     */
    override fun onTaskStatusChange(task: CachingTask) {
        if (task.status != CachingTaskStatus.LOADING) {
            val statusNotificationBuilder = NotificationCompat.Builder(context, notificationManager.getChannelId()).run {
                // Only ERROR gets the error icon; every other non-LOADING status gets the done
                // icon.
                val icon = when (task.status) {
                    CachingTaskStatus.ERROR -> DrawableIds.ic_stat_error
                    else -> DrawableIds.ic_stat_cloud_done
                }
                setSmallIcon(icon)
                var title = when (task.status) {
                    CachingTaskStatus.EVICTED -> context.getString(StringIds.theo_download_stopped_status_title)
                    CachingTaskStatus.ERROR -> context.getString(StringIds.theo_download_failed_status_title)
                    CachingTaskStatus.IDLE -> context.getString(StringIds.theo_download_paused_status_title)
                    CachingTaskStatus.DONE -> context.getString(StringIds.theo_download_finished_status_title)
                    else -> context.getString(StringIds.theo_download_default_status_title)
                }
                setContentTitle(title)
                // Status notifications are not ongoing, so the user can dismiss them.
                setOngoing(false)
                notificationBuilder.createStatusNotificationBuilder(task, this)
            }
            // A null from the hook means no status notification is posted.
            statusNotificationBuilder?.let {
                notificationManager.notify(task.statusNotificationId!!, it.build())
            }
        }
    }

    companion object {
        /**
         * The counter starts one above the summary id, and it only grows, so generated ids do not
         * reach 555.
         */
        private const val NOTIFICATION_ID_INITIALIZER = 556
        private const val NOTIFICATION_ID_SUMMARY = 555

        private val PROGRESS_GROUP_KEY =
            "com.valsafen.android.internal.cache.notifications.progress"
        private const val NEXT_NOTIFICATION_ID_KEY = "nextNotificationId"
    }
}
