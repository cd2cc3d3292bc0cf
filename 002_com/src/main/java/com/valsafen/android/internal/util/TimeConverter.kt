/*
 * secondsToMs truncates toward zero, so 1.2345 s becomes 1234 ms; NaN becomes 0.
 */
package com.valsafen.android.internal.util

/**
 * Converts between the seconds of the player API and milliseconds.
 */
object TimeConverter {
    @JvmStatic
    fun secondsToMs(seconds: Double): Long = (seconds * 1000.0).toLong()

    @JvmStatic
    fun msToSeconds(ms: Long): Double = ms / 1000.0
}
