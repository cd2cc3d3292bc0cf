/*
 * Declares what the default UI's menus act on; PlayerImpl implements each setter by writing to the
 * API player and then rereading its own Compose state.
 */
package com.valsafen.android.ui

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack

/**
 * What the default UI's menus change on the player that it shows: the video quality (null lets the
 * player choose), the audio track, the subtitle track (null turns subtitles off) and the rate.
 */
interface Player {
    /**
     * Null when there is no API player to act on.
     */
    val player: com.valsafen.android.api.player.Player?

    fun setTargetVideoQuality(quality: VideoQuality?)

    fun setActiveAudioTrack(track: MediaTrack<AudioQuality>?)

    fun setActiveSubtitleTrack(track: TextTrack?)

    fun setPlaybackRate(rate: Double)
}
