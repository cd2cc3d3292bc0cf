/*
 * Provides one shared CacheNotificationsBuilder whose every override passes its arguments
 * unchanged to the interface's default implementation, so the progress, status and summary
 * notification builders and the channel config come out exactly as those defaults make them.
 */
package com.valsafen.android.api.cache

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationChannelCompat.Builder as NotificationChannelConfig

/**
 * Holds no state, so the single instance can be shared freely within this module.
 */
internal object NoChangeBuilder: CacheNotificationsBuilder {
    override fun createProgressNotificationBuilder(task: CachingTask, builder: NotificationBuilder): NotificationBuilder {
        return super.createProgressNotificationBuilder(task, builder)
    }

    override fun createStatusNotificationBuilder(task: CachingTask, builder: NotificationBuilder): NotificationBuilder {
        return super.createStatusNotificationBuilder(task, builder)
    }

    override fun createSummaryNotificationBuilder(id: Int, builder: NotificationBuilder): NotificationBuilder {
        return super.createSummaryNotificationBuilder(id, builder)
    }

    override fun createNotificationChannel(channel: NotificationChannelConfig): NotificationChannelConfig {
        return super.createNotificationChannel(channel)
    }
}
