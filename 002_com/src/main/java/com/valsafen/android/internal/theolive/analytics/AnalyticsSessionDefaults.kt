package com.valsafen.android.internal.theolive.analytics

/**
 * Default values of the analytics payload fields that describe the sending client.
 */
object AnalyticsSessionDefaults {
    /** The HTTP user agent of the platform, empty when the platform has none. */
    fun userAgent(): String = System.getProperty("http.agent") ?: ""

    /** The current wall-clock time in whole seconds. */
    fun currentTime(): Int = (System.currentTimeMillis() / 1000).toInt()
}
