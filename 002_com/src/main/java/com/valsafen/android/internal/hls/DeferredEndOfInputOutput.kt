/*
 * Wraps an ExtractorOutput so that endTracks reaches it only when signalEndOfInput is called
 * later. It also creates each wrapped track only when a format or sample first arrives for it.
 * endTracks merely records the request, and signalEndOfInput forwards it at most once. The track
 * wrappers forward format and sample calls to the real track and drop duration updates.
 */
package com.valsafen.android.internal.hls

import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

internal class DeferredEndOfInputOutput(private val output: ExtractorOutput) : ExtractorOutput {

    override fun seekMap(seekMap: SeekMap) =
        output.seekMap(seekMap)

    private var shouldEndTracks = false

    private var tracksEnded = false

    override fun endTracks() {
        shouldEndTracks = true
    }

    /**
     * Does nothing before endTracks has been requested; tracksEnded makes sure the wrapped output
     * sees endTracks at most once.
     */
    fun signalEndOfInput() {
        if (shouldEndTracks && !tracksEnded) {
            output.endTracks()
            tracksEnded = true
        }
    }

    override fun track(id: Int, type: Int): TrackOutput =
        LazyTrackOutput(id, type)


    private inner class LazyTrackOutput(private val id: Int, private val type: Int) : TrackOutput {

        // Created on the first forwarded call, so a track that never receives a format or sample
        // is never requested from the wrapped output; the lazy value is not synchronized.
        private val trackOutput: TrackOutput by lazy(LazyThreadSafetyMode.NONE) { output.track(id, type) }

        override fun format(format: Format) =
            trackOutput.format(format)

        // Duration reports are dropped and do not create or reach the wrapped track.
        override fun durationUs(durationUs: Long) {
        }

        override fun sampleData(
            input: DataReader,
            length: Int,
            allowEndOfInput: Boolean,
            sampleDataPart: Int,
        ): Int =
            trackOutput.sampleData(input, length, allowEndOfInput, sampleDataPart)

        override fun sampleMetadata(
            timeUs: Long,
            flags: Int,
            size: Int,
            offset: Int,
            cryptoData: TrackOutput.CryptoData?,
        ) =
            trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData)

        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) =
            trackOutput.sampleData(data, length, sampleDataPart)
    }

}
