package com.valsafen.android.internal.cache.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import app.res.StringIds
import t1.j
import t1.k
import t1.l_2
import t1.s
import t1.v
import t1.w_2

internal class ChannelNotificationManager(
    context: Context,
    notificationBuilder: CacheNotificationsBuilder
) : TheoNotificationManager {

    private val notificationManagerCompat = w_2(context)

    /**
     * The caller-supplied hook may change or drop the channel; if it returns null, no channel is
     * registered and the default id is used.
     */
    private val notificationChannel: l_2? =
        notificationBuilder.createNotificationChannel(
            k().apply {
                a.b = context.getString(
                    StringIds.theo_cache_notifications_channel_name
                )
                a.d =
                    context.getString(StringIds.theo_cache_notifications_channel_description)
            })?.let { notificationChannel ->
            notificationChannel.a?.let {
                // Build and register the platform channel on API 26 and above.
                val sdkInt = Build.VERSION.SDK_INT
                var channel: NotificationChannel? = null
                // Platform notification channels exist only from API 26, so older devices skip
                // creation and registration.
                if (sdkInt >= 26) {
                    channel = j.b(it.c, it.a, it.b)
                    j.g(channel, it.d)
                    j.h(channel)
                    j.m(channel)
                    j.n(channel, it.e, it.f)
                    j.d(channel)
                    j.j(channel)
                    j.p(channel)
                    j.e(channel)
                }
                if (sdkInt >= 26) {
                    j.c(notificationManagerCompat.b, channel)
                }
                it
            }
        }

    override fun cancel(notificationId: Int) {
        // The tag must match the one used in notify, or the cancel does not reach the
        // notification.
        notificationManagerCompat.b.cancel(
            "com.valsafen.android",
            notificationId,
        )
    }

    /**
     * Falls back to a fixed channel id when the builder returned no channel.
     */
    override fun getChannelId(): String = notificationChannel?.a ?: "valsafen_mediadownloader"

    @SuppressLint("MissingPermission")
    override fun notify(progressNotificationId: Int, notification: Notification) {
        val extras = notification.extras
        val systemManager = notificationManagerCompat.b
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Side-channel notifications are handed to the side-channel handler and cleared from the system manager.
            val task = s(notificationManagerCompat.a.packageName, progressNotificationId, notification)
            // The side-channel handler is created lazily once and shared, under a lock so that
            // concurrent notifies do not create two.
            synchronized(w_2.f) {
                if (w_2.g == null) {
                    w_2.g = v(notificationManagerCompat.a.applicationContext)
                }
                w_2.g.b.obtainMessage(0, task).sendToTarget()
            }
            // The system copy is cancelled so that the notification is not shown twice.
            systemManager.cancel("com.valsafen.android", progressNotificationId)
            return
        }
        systemManager.notify("com.valsafen.android", progressNotificationId, notification)
    }
}
