/*
 * Wraps NotificationManagerCompat around one channel for cache notifications. The channel is built
 * with low importance and a localized name and description, passed through the caller's
 * createNotificationChannel hook, and registered when the manager is constructed. Its id is then
 * used for every notification built on it. Posting and cancelling use the same fixed tag, so
 * cancel only removes notifications posted here with that id.
 */
package com.valsafen.android.internal.cache.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import app.res.StringIds

internal class ChannelNotificationManager(
    context: Context,
    notificationBuilder: CacheNotificationsBuilder
) : TheoNotificationManager {

    private val notificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * The caller-supplied hook may change the channel before it is registered; the manager
     * creates the platform channel on API 26 and above only.
     */
    private val notificationChannel: NotificationChannelCompat =
        notificationBuilder.createNotificationChannel(
            NotificationChannelCompat.Builder("valsafen_mediadownloader", NotificationManagerCompat.IMPORTANCE_LOW).apply {
                setName(context.getString(
                    StringIds.theo_cache_notifications_channel_name
                ))
                setDescription(context.getString(StringIds.theo_cache_notifications_channel_description))
            }).build().also {
                // Registering during property setup means the channel exists before getChannelId
                // is first read.
                notificationManagerCompat.createNotificationChannel(it)
            }

    override fun cancel(notificationId: Int) {
        // A notification is matched by tag and id together, so this tag must stay the same as the
        // one in notify.
        notificationManagerCompat.cancel(
            "com.valsafen.android",
            notificationId,
        )
    }

    /**
     * This returns the id of whatever builder the hook returned, which may not be the default id.
     */
    override fun getChannelId(): String = notificationChannel.id

    /** Side-channel notifications are handed to their listener service by the compat manager. */
    @SuppressLint("MissingPermission")
    override fun notify(progressNotificationId: Int, notification: Notification) {
        // The same id replaces an earlier notification with this tag instead of adding another.
        notificationManagerCompat.notify("com.valsafen.android", progressNotificationId, notification)
    }
}
