package com.valsafen.android.api.source.drm.preintegration

/**
 * Versions are held as strings, so any check against this list compares text rather than numbers.
 */
private val VALID_VERSIONS: List<String> = listOf("2", "3")
