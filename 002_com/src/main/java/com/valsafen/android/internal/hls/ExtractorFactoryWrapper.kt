/*
 * Wraps an HlsExtractorFactory and adjusts the format before delegating createExtractor. When the
 * format's HLS track metadata entry has a group ID but no variant infos, it gets a single
 * placeholder VariantInfo, and every other metadata entry and the presentation time are kept. The
 * remaining methods forward to the wrapped factory. The fluent setters return this wrapper instead
 * of the factory's result, so chained configuration keeps going through the wrapper.
 */
package com.valsafen.android.internal.hls

import android.net.Uri

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.text.SubtitleParser

import com.valsafen.android.internal.player.media3.getEntries

/**
 * Linear scan that returns the first HlsTrackMetadataEntry, or null when there is none.
 */
private fun Metadata.findHlsTrackMetadataEntry(): HlsTrackMetadataEntry? {
    for (i in 0 until length()) {
        val metadataEntry = get(i)
        if (metadataEntry is HlsTrackMetadataEntry) {
            return metadataEntry
        }
    }
    return null
}

internal class ExtractorFactoryWrapper(private val factory: HlsExtractorFactory) : HlsExtractorFactory {
    override fun createExtractor(
        uri: Uri,
        format: Format,
        mediaTracks: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): HlsMediaChunkExtractor {
        val metadata = format.metadata
        var modifiedFormat = format

        val entry: HlsTrackMetadataEntry? = metadata?.findHlsTrackMetadataEntry()

        // The format passes through unchanged when it has no metadata, no HLS entry, an entry
        // without group ID, or an entry that already lists variants.
        if (metadata == null || entry?.groupId == null || entry.variantInfos.isNotEmpty()) {
            // Use the original format.
        } else {
            // The entry has no variants: set a default variant instead.
            modifiedFormat = format.buildUpon().setMetadata(
                Metadata(
                    metadata.presentationTimeUs,
                    metadata.getEntries().toMutableList().apply {
                        // Replaces the entry at its own index so the order of the other entries is
                        // kept; the placeholder variant has zero bitrates and null group IDs.
                        this[indexOf(entry)] = HlsTrackMetadataEntry(
                            entry.groupId,
                            entry.name,
                            // use a default variant instead of the empty list
                            listOf(HlsTrackMetadataEntry.VariantInfo(0, 0, null, null, null, null))
                        )
                    }
                )
            ).build()
        }

        return factory.createExtractor(uri, modifiedFormat, mediaTracks, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId)
    }

    override fun getOutputTextFormat(sourceFormat: Format): Format =
        factory.getOutputTextFormat(sourceFormat)

    override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): ExtractorFactoryWrapper =
        factory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction).let { this }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(
        codecsToParseWithinGopSampleDependencies: Int,
    ): ExtractorFactoryWrapper =
        factory.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies).let { this }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorFactoryWrapper =
        factory.setSubtitleParserFactory(subtitleParserFactory).let { this }

}
