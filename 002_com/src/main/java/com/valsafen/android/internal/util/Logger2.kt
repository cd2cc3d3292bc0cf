/*
 * Wraps android.util.Log behind a per-tag switch; debug takes a lambda so the message is only
 * built when the tag is enabled.
 */
package com.valsafen.android.internal.util

import android.util.Log

/**
 * Tag-filtered logging of the player SDK. A tag logs when Android has it enabled for debug output
 * (`setprop log.tag.<TAG> DEBUG`); callers check [isTagEnabled] before building a message.
 */
object Logger2 {
    @JvmStatic
    fun isTagEnabled(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    @JvmStatic
    fun dispatchLog(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: () -> String) {
        if (isTagEnabled(tag)) {
            dispatchLog(Log.DEBUG, tag, message())
        }
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        // Warnings are gated by the same debug-level check, so they print only for tags enabled
        // for debug.
        if (isTagEnabled(tag)) {
            dispatchLog(Log.WARN, tag, message)
        }
    }
}
