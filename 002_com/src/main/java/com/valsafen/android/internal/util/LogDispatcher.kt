/*
 * Forwards both calls to Logger2 unchanged, so tag checks and output behave exactly as they do
 * there.
 */
package com.valsafen.android.internal.util

/**
 * Tag-filtered logging; the same as [Logger2].
 */
object LogDispatcher {
    @JvmStatic
    fun isTagEnabled(tag: String): Boolean = Logger2.isTagEnabled(tag)

    @JvmStatic
    fun dispatchLog(priority: Int, tag: String, message: String) = Logger2.dispatchLog(priority, tag, message)
}
