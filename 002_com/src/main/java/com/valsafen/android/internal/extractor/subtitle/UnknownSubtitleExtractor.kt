/*
 * Accepts any input and declares a single text track with an unknown-type cue format and an
 * unseekable map, then consumes the stream without emitting any samples.
 */
package com.valsafen.android.internal.extractor.subtitle

import androidx.media3.extractor.PositionHolder as B_2
import androidx.media3.extractor.Extractor as o
import androidx.media3.extractor.ExtractorInput as p_2
import androidx.media3.extractor.ExtractorOutput as q_2
import androidx.media3.extractor.SeekMap.Unseekable as t
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import java.io.IOException

/**
 * Extracts subtitles with unknown MIME type.
 * Subtitles are not rendered by this extractor.
 */
internal class UnknownSubtitleExtractor(private val format: Format) : o {

    override fun init(output: q_2) {
        // Declares track id 0 as a text track; this class never writes a sample to it.
        val track = output.track(0, C.TRACK_TYPE_TEXT)
        // C.TIME_UNSET leaves the duration unknown, and the Unseekable map reports that seeking is
        // not supported.
        output.seekMap(t(C.TIME_UNSET))
        output.endTracks()

        // Keeps every other field of the stream format and sets subsampleOffsetUs explicitly from
        // it.
        val unknownTextCueFormat = format.buildUpon()
            .setSampleMimeType(MimeTypes.normalizeMimeType("text/x-unknown"))
            .setSubsampleOffsetUs(format.subsampleOffsetUs)
            .build()
        track.format(unknownTextCueFormat)

    }

    override fun sniff(input: p_2): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun read(
        input: p_2,
        seekPosition: B_2
    ): Int {
        val bytesSkipped: Int = input.skip(Int.MAX_VALUE)
        // Skip returns RESULT_END_OF_INPUT only at the end of the stream; any other count yields
        // 0, which is C.RESULT_CONTINUE, so the caller keeps calling read until the input is
        // drained.
        return if (bytesSkipped == C.RESULT_END_OF_INPUT) {
            C.RESULT_END_OF_INPUT
        } else {
            0
        }
    }

    override fun seek(position: Long, timeUs: Long) {
        // Do nothing.
    }

    override fun release() {
        // Do nothing.
    }

    override fun getSniffFailureDetails(): List<androidx.media3.extractor.SniffFailure> =
        emptyList()

    override fun getUnderlyingImplementation(): o =
        this
}
