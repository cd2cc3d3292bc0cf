/*
 * Runs caching work in an Android service so it can continue outside the player. Each task command
 * arrives as an intent carrying a task id and a command string. Every start command is handed to
 * one CachingService created together with the service.
 */
package com.valsafen.android.internal.cache

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat

/**
 * The foreground service the caching tasks run in, so caching goes on outside the player's
 * lifecycle. The work is done by [CachingService]; tasks reach it with an intent carrying the task
 * id and the command.
 */
class CacheService : Service() {

    /**
     * Set in onCreate, which Android calls before any onStartCommand.
     */
    private lateinit var cachingService: CachingService

    override fun onCreate() {
        super.onCreate()
        cachingService = CachingService(this, applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int =
        cachingService.onStartCommand(intent)

    /**
     * Returns null because the service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val EXTRA_TASK_ID = "taskId"
        private const val EXTRA_COMMAND = "cacheCommand"

        /**
         * Starts caching the task in the foreground service; the service puts itself in the
         * foreground when it starts the task.
         */
        @JvmStatic
        fun startCaching(context: Context, taskId: String) {
            // After startForegroundService, the service must call startForeground soon or the
            // system stops it.
            ContextCompat.startForegroundService(context, createIntent(context, taskId, "start"))
        }

        /** Pauses caching the task. */
        @JvmStatic
        fun pauseCaching(context: Context, taskId: String) {
            context.startService(createIntent(context, taskId, "pause"))
        }

        /**
         * The command strings "start" and "pause" are what the service receives under
         * EXTRA_COMMAND.
         */
        private fun createIntent(context: Context, taskId: String, command: String): Intent =
            Intent(context, CacheService::class.java)
                .putExtra(EXTRA_TASK_ID, taskId)
                .putExtra(EXTRA_COMMAND, command)
    }
}
