/*
 * Turns a presentation's video and audio renditions into one media3 TrackGroupArray and remembers
 * how the groups and formats relate. The array holds, for each video entry, its video group, then
 * a CEA-608 caption group if the entry has captions, then a timecode group. All audio groups
 * follow after every video entry. The constructor fills the caption and timecode links and the
 * format-to-quality map once. After that, the lookup methods only read that fixed state.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * maxBitrate caps which video qualities are offered; audio qualities are never filtered against
 * it.
 */
internal class HespTrackGroups(presentation: HespPresentation, maxBitrate: Double) {
    /**
     * Keyed by a main video group, valued by that entry's timecode group; filled for every video
     * entry.
     */
    private val embeddedTimecodes = mutableMapOf<TrackGroup, TrackGroup>()
    /**
     * Same keying as the timecode map, but only for video entries whose captions are non-null.
     */
    private val embeddedCaptions = mutableMapOf<TrackGroup, TrackGroup>()
    /**
     * Holds every built format, including video formats that the bitrate filter later drops.
     */
    private val formatToQualityMap = mutableMapOf<Format, Quality>()

    val trackGroups: TrackGroupArray =
        TrackGroupArray(*(presentation.video.flatMapIndexed { videoIndex, video ->
            buildList {
                // Peak bitrate comes from bandwidth, so Format.bitrate equals it; frame rate is
                // value divided by scale, e.g. 30000/1001 gives about 29.97.
                val formats = ArrayList(video.qualities.map { quality ->
                    val format = Format.Builder().setId(quality.id)
                        .setLabel(quality.id)
                        .setCodecs(quality.codecs).setSampleMimeType(
                            MimeTypes.getMediaMimeType(
                                quality.codecs
                            )
                        )
                        .setPeakBitrate(quality.bandwidth.toInt())
                        .setFrameRate(quality.frameRate.value.toFloat() / quality.frameRate.scale)
                        .setHeight(quality.resolution.height).setWidth(quality.resolution.width)
                    quality.averageBandwidth?.let {
                        format.setAverageBitrate(it.toInt())
                    }
                    format.build().also { format ->
                        formatToQualityMap[format] = quality
                    }
                })

                // Keeps formats whose bitrate is at most maxBitrate; with qualities at 3M and 5M
                // and maxBitrate 4M, only the 3M one stays.
                val capabilityAdjustedFormats = ArrayList(formats.filter { format ->
                    format.bitrate <= maxBitrate
                })

                // If none fit, the lowest-bitrate format alone is kept so the group is not empty,
                // e.g. 3M and 5M with maxBitrate 2M keeps 3M; it stays empty only when the entry
                // has no qualities.
                if (capabilityAdjustedFormats.isEmpty()) {
                    formats.minByOrNull {
                        it.bitrate
                    }?.let {
                        capabilityAdjustedFormats.add(it)
                    }
                }
                // This group is the key in both embedded-group maps, so lookups match it by
                // TrackGroup equality.
                val t = TrackGroup(
                    "VID-$videoIndex",
                    *capabilityAdjustedFormats.toTypedArray()
                )

                add(t)

                // Caption format ids are the caption's list position as text, so they are unique
                // only within one caption group.
                video.captions?.let { captions ->
                    val captionTrackFormats = captions.mapIndexed { index, c ->
                        Format.Builder().setId(index.toString()).setSampleMimeType(
                            MimeTypes.normalizeMimeType("application/cea-608")
                        ).setLanguage(c.language).setLabel(c.label).build()
                    }

                    val ct =
                        TrackGroup(
                            "CC-vid-$videoIndex",
                            *captionTrackFormats.toTypedArray()
                        )
                    add(
                        ct
                    )
                    embeddedCaptions[t] =
                        ct
                }

                // Each video group gets its own timecode group; all share the format id "timecode".
                Format.Builder()
                    .setId("timecode")
                    .setLabel("timecode")
                    .setSampleMimeType(MimeTypes.normalizeMimeType("application/timecode"))
                    .build()
                    .let { format ->
                        val ct = TrackGroup("timecode-vid-$videoIndex", format)
                        add(ct)
                        // Linked to its video group so the timecode group can be found from it and
                        // traced back.
                        embeddedTimecodes[t] = ct
                    }

            }
        }.toTypedArray<TrackGroup>() + presentation.audio.flatMapIndexed { audioIndex, audio ->
            buildList {
                // Audio formats take language and label from the entry, not the quality, and get
                // no bitrate cap or lowest-bitrate fallback.
                val formats = ArrayList(audio.qualities.map { quality ->
                    val format = Format.Builder().setId(quality.id)
                        .setCodecs(quality.codecs).setSampleMimeType(
                            MimeTypes.getMediaMimeType(
                                quality.codecs
                            )
                        )
                        .setPeakBitrate(quality.bandwidth.toInt())
                        .setLanguage(audio.language)
                        .setLabel(audio.label)
                        .setSampleRate(quality.sampleRate)
                    // Channel count is set only when the entry provides one.
                    audio.channels?.let {
                        format.setChannelCount(it.toInt())
                    }
                    format.build().also { format ->
                        formatToQualityMap[format] = quality
                    }
                })
                add(TrackGroup(
                    "AUD-$audioIndex", *formats.toTypedArray()
                ))
            }
        }.toTypedArray<TrackGroup>()))

    fun getEmbeddedCaptions(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions[trackGroup]
    }

    fun getEmbeddedTimecodes(trackGroup: TrackGroup): TrackGroup? {
        return embeddedTimecodes[trackGroup]
    }

    /**
     * True only for the caption or timecode groups created above; main video and audio groups give
     * false.
     */
    fun isEmbeddedTrackGroup(trackGroup: TrackGroup): Boolean {
        return embeddedCaptions.values.contains(trackGroup) || embeddedTimecodes.values.contains(trackGroup)
    }

    /**
     * Scans caption links first, then timecode links, returning the video group a derived group
     * belongs to, or null.
     */
    fun getParentOfEmbeddedTrackGroup(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions.entries.firstOrNull { it.value == trackGroup }?.key ?: embeddedTimecodes.entries.firstOrNull { it.value == trackGroup }?.key
    }

    /**
     * Returns null for formats not built here; video formats dropped by the bitrate filter still
     * resolve.
     */
    fun formatToQuality(format: Format): Quality? {
        return formatToQualityMap[format]
    }
}
