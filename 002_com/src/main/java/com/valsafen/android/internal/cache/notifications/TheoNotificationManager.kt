/*
 * Narrows notification handling to the caching channel's id and to posting and cancelling
 * notifications by their integer id.
 */
package com.valsafen.android.internal.cache.notifications

import android.app.Notification

/**
 * Posts and cancels the caching notifications on the notification channel of the caching service.
 */
interface TheoNotificationManager {
    fun getChannelId(): String

    fun notify(progressNotificationId: Int, notification: Notification)

    fun cancel(notificationId: Int)
}
