/*
 * Wraps an HLS chunk extractor so that, once its read returns false, the output it writes to gets
 * a signalEndOfInput call; every other method passes straight through. init must run before read,
 * because init builds the DeferredEndOfInputOutput that read signals.
 */
package com.valsafen.android.internal.hls

import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput

class SignalingExtractor(private val extractor: HlsMediaChunkExtractor) : HlsMediaChunkExtractor {
    private var extractorOutput: DeferredEndOfInputOutput? = null

    override fun init(extractorOutput: ExtractorOutput) {
        this.extractorOutput = DeferredEndOfInputOutput(extractorOutput)
        extractor.init(this.extractorOutput!!)
    }

    override fun read(extractorInput: ExtractorInput): Boolean {
        val result = extractor.read(extractorInput)
        // The wrapped extractor has no more data to read.
        if (!result) {
            // The ?. skips the signal when init has not run yet.
            extractorOutput?.signalEndOfInput()
        }
        return result
    }

    override fun recreate(): HlsMediaChunkExtractor {
        // The fresh extractor is wrapped again so it also signals, and it gets its own output on
        // its next init.
        return SignalingExtractor(extractor.recreate())
    }

    override fun isPackedAudioExtractor(): Boolean {
        return extractor.isPackedAudioExtractor
    }

    override fun isReusable(): Boolean {
        return extractor.isReusable
    }

    override fun onTruncatedSegmentParsed() {
        extractor.onTruncatedSegmentParsed()
    }
}
