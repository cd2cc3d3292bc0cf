/*
 * Snapshot of a player's track choices and current program date-time, held as immutable values;
 * nullable fields can mean no selection.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.player.track.texttrack.TextTrackMode

import java.util.Date

data class PlayerTracksState(
    val videoTracksAvailable: Boolean,
    val enabledVideoTrackId: String?,
    val videoTargetQualities: List<String>?,
    val audioTracksAvailable: Boolean,
    val enabledAudioTrackLanguage: String?,
    val textTrackModes: Map<String, TextTrackMode>,
    val currentProgramDateTime: Date?,
)
