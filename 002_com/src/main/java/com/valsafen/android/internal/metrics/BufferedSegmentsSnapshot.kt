package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments

/**
 * Fixed counts of buffered segments.
 */
internal data class BufferedSegmentsSnapshot(
    override val amountOfBufferedAudioSegments: Long,
    override val amountOfBufferedVideoSegments: Long,
) : BufferedSegments
