/*
 * Every method has a body, so an implementation may override just one hook. The progress and
 * status hooks work per task, while the summary hook works per notification id.
 */
package com.valsafen.android.api.cache

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat

/**
 * Lets the application change the notifications of the caching service; each method gets the
 * player's notification builder and returns the one to use, by default the same.
 */
interface CacheNotificationsBuilder {
    /**
     * The builder passed in can be changed in place and returned, or swapped for a new one.
     */
    fun createProgressNotificationBuilder(task: CachingTask, builder: NotificationCompat.Builder): NotificationCompat.Builder = builder

    fun createStatusNotificationBuilder(task: CachingTask, builder: NotificationCompat.Builder): NotificationCompat.Builder = builder

    fun createSummaryNotificationBuilder(id: Int, builder: NotificationCompat.Builder): NotificationCompat.Builder = builder

    /**
     * Works on the channel builder rather than a built channel, so the channel's settings can
     * still change before it is built.
     */
    fun createNotificationChannel(channel: NotificationChannelCompat.Builder): NotificationChannelCompat.Builder = channel
}
