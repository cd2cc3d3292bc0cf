/*
 * Decodes `application/timecode` samples with `TimecodeDecoder` and sends every other format to
 * media3's default metadata decoder factory. Both methods test the same MIME string, so support
 * and creation agree.
 */
package com.valsafen.android.internal.render

import androidx.media3.common.Format as o

/**
 * Factory for creating metadata decoders.
 */
class TimecodeAwareDecoderFactory : androidx.media3.exoplayer.metadata.MetadataDecoderFactory {

    private val defaultFactory: androidx.media3.exoplayer.metadata.MetadataDecoderFactory = androidx.media3.exoplayer.metadata.MetadataDecoderFactory.DEFAULT

    override fun supportsFormat(format: o): Boolean {
        if ("application/timecode" == format.sampleMimeType) {
            return true
        }
        return defaultFactory.supportsFormat(format)
    }

    override fun createDecoder(format: o): androidx.media3.extractor.metadata.MetadataDecoder {
        if ("application/timecode" == format.sampleMimeType) {
            return TimecodeDecoder()
        }
        return defaultFactory.createDecoder(format)
    }
}
