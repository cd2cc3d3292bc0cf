package com.valsafen.android.internal.hls

import E2.o
import S2.p_2
import S2.q_2

/**
 * Wraps the extractor's output so the output can be told when the wrapped extractor has finished
 * reading its input.
 */
class SignalingExtractor(private val extractor: o) : o {
    private var extractorOutput: SignalingExtractorOutput? = null

    override fun init(extractorOutput: q_2) {
        this.extractorOutput = SignalingExtractorOutput(extractorOutput)
        // The wrapper, not the caller's output, goes to the wrapped extractor, so all its tracks
        // pass through the signaling output.
        extractor.init(this.extractorOutput!!)
    }

    override fun read(extractorInput: p_2): Boolean {
        val result = extractor.read(extractorInput)
        // The wrapped extractor has no more data to read.
        if (!result) {
            // Nothing happens if init was never called, because the output is still null.
            extractorOutput?.signalEndOfInput()
        }
        return result
    }

    override fun recreate(): o {
        // A recreated extractor is wrapped again so that it keeps signaling end of input.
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
