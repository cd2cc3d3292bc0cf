/*
 * Covariant in Q, so a QualityList<VideoQuality> can be used as a QualityList<Quality>.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

/**
 * A read-only list of qualities.
 */
interface QualityList<out Q : Quality> : Iterable<Q> {
    fun length(): Int

    fun getItem(index: Int): Q
}
