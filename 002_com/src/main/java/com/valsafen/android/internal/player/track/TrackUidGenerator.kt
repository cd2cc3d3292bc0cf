/*
 * Keeps two independent atomic counters, one for tracks and one for cues. getAndIncrement returns
 * the value before adding, so each sequence starts at 0 and concurrent callers get distinct ids.
 */
package com.valsafen.android.internal.player.track

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out the unique ids of tracks and cues, counting up from 0 for the lifetime of the process.
 */
object TrackUidGenerator {
    private val trackUid = AtomicInteger()
    private val cueUid = AtomicLong()

    @JvmStatic
    fun nextTrackUid(): Int = trackUid.getAndIncrement()

    @JvmStatic
    fun nextCueUid(): Long = cueUid.getAndIncrement()
}
