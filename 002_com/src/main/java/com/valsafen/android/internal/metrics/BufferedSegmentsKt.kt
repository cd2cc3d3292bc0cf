/*
 * Copies the audio and video buffered-segment counts of a BufferedSegments into a new
 * BufferedSegmentsSnapshot.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments

internal fun BufferedSegments.toReadonly() =
    BufferedSegmentsSnapshot(
        amountOfBufferedAudioSegments = amountOfBufferedAudioSegments,
        amountOfBufferedVideoSegments = amountOfBufferedVideoSegments,
    )
