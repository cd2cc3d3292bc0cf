/*
 * Its single callback carries no data about the seek.
 */
package com.valsafen.android.internal.latency

/**
 * Told when the latency manager seeks to the live point to recover the target latency.
 */
interface Media3LatencyManagerEventListener {
    fun onLatencyRecoverySeek()
}
