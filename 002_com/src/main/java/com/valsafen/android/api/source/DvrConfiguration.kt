package com.valsafen.android.api.source

/**
 * Enables DVR playback of a live source; [windowSize] is the seekable window in seconds.
 */
data class DvrConfiguration(
    val windowSize: Double? = null,
)
