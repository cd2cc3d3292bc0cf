/*
 * Tells whether code runs on the main looper's thread and hands work over to it. runOrPost runs a
 * block synchronously on the main thread but asynchronously from any other thread, so callers
 * can't rely on it having run when the call returns.
 */
package com.valsafen.android.internal.util

import android.os.Handler
import android.os.Looper

/**
 * Main-thread helpers.
 */
object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * @throws IllegalStateException when not called on the main thread
     */
    @JvmStatic
    fun assertMainThread() {
        check(isMainThread()) { "Must be called on the main thread" }
    }

    @JvmStatic
    fun createMainThreadUtil(): MainThreadUtil = MainThreadUtil(Handler(Looper.getMainLooper()))

    class MainThreadUtil(private val handler: Handler) {
        /**
         * Runs [block] now when on the main thread, otherwise posts it to the main thread.
         */
        fun runOrPost(block: Runnable) {
            if (isMainThread()) {
                block.run()
            } else {
                handler.post(block)
            }
        }
    }
}
