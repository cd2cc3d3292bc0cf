package com.valsafen.android.api.source

/**
 * The adaptive bitrate configuration for a source.
 *
 * @param maxBitrate The maximum bitrate.
 */
public data class SourceAbrConfiguration(
    public val maxBitrate: Int?,
)
