package com.valsafen.android.internal.hls

import E2.l_2
import E2.o
import S2.p_2
import androidx.media3.common.Format
import android.net.Uri
import r2.z_2
import y2.C_2

/**
 * Delegates to [factory] and wraps reusable extractors so that they signal the end of their input.
 */
class WrappingExtractorFactory(private val factory: l_2) : l_2 {
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormatsList: List<Format>?,
        timestampAdjuster: z_2,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: p_2,
        playerId: C_2
    ): o {
        // Every argument is passed through unchanged, so the delegate alone decides which
        // extractor fits this segment.
        val extractor = factory.createExtractor(
            uri, format, muxedCaptionFormatsList, timestampAdjuster,
            responseHeaders, sniffingExtractorInput, playerId
        )
        // Only reusable extractors are wrapped; a non-reusable one is returned exactly as the
        // delegate built it, so it never signals end of input.
        if (extractor.isReusable) {
            return SignalingExtractor(extractor)
        } else {
            return extractor
        }
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format {
        return factory.getOutputTextFormat(sourceFormat)
    }

    /**
     * Configuration calls are forwarded to the delegate but return this wrapper, so chained calls
     * keep wrapping extractors.
     */
    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): WrappingExtractorFactory {
        factory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): WrappingExtractorFactory {
        factory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies)
        return this
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: p3.l_2): WrappingExtractorFactory {
        factory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }
}
