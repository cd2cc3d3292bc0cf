/*
 * Creates HLS chunk extractors through another factory and returns those that report isReusable
 * wrapped in SignalingExtractor; the rest come back unchanged. The configuration methods pass
 * settings to the inner factory but return the wrapper, so a chained setup keeps later
 * createExtractor calls going through it.
 */
package com.valsafen.android.internal.hls

import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.common.Format
import android.net.Uri

/**
 * Delegates to [factory] and wraps reusable extractors so that they signal the end of their input.
 */
class WrappingExtractorFactory(private val factory: HlsExtractorFactory) : HlsExtractorFactory {
    /**
     * All arguments, including sniffingExtractorInput, reach the inner factory unchanged; only the
     * result is acted on.
     */
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormatsList: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId
    ): HlsMediaChunkExtractor {
        val extractor = factory.createExtractor(
            uri, format, muxedCaptionFormatsList, timestampAdjuster,
            responseHeaders, sniffingExtractorInput, playerId
        )
        // For example, an extractor with isReusable false is returned as created, so nothing calls
        // signalEndOfInput for it.
        if (extractor.isReusable) {
            return SignalingExtractor(extractor)
        } else {
            return extractor
        }
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format {
        return factory.getOutputTextFormat(sourceFormat)
    }

    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): WrappingExtractorFactory {
        factory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
        // Returning this rather than the inner factory's result keeps the wrapper in a call chain.
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): WrappingExtractorFactory {
        factory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies)
        return this
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): WrappingExtractorFactory {
        factory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }
}
