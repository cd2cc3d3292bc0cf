/*
 * Converts a catalog channel into the playback model, failing fast when no stream can be found and
 * filling in a display name when the title is blank.
 */
package mapper

import api.ChannelDto
import input.DrmMapper
import player.PlayableChannel

/**
 * Maps a catalog channel to a playable channel, taking the first platform entry with a stream
 * URL; a channel without playback or without any URL cannot be mapped.
 */
object ChannelMapper {
    @JvmStatic
    fun toModel(channel: ChannelDto): PlayableChannel {
        val playback = channel.playback ?: throw IllegalStateException("Channel has no playback: ${channel.id}")
        // Takes the first platform entry, in map iteration order, whose URL is non-blank; entries
        // that only carry a licence URL are skipped.
        val entry = playback.urls?.values?.firstOrNull { !it.url.isNullOrBlank() }
            ?: throw IllegalStateException("Channel has no playback URL: ${channel.id}")
        // Name falls back from a non-blank title to the details name, then to "Channel <id>"; e.g.
        // a blank title, no details and id 42 give "Channel 42". A licence URL that is blank after
        // trimming becomes null.
        return PlayableChannel(
            channel.id,
            channel.channelNumber,
            channel.title?.takeIf { it.isNotBlank() } ?: channel.details?.name ?: "Channel ${channel.id}",
            channel.imageUrl,
            entry.url!!.trim(),
            entry.licenseUrl?.trim()?.takeIf { it.isNotEmpty() },
            playback.drm?.let { DrmMapper.toConfig(it) }
        )
    }
}
