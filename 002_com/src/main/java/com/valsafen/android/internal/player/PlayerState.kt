/*
 * Holds an immutable snapshot of a player's observable playback values. capturePlayerState fills
 * it, and applyPlayerState compares two snapshots field by field to choose which events to
 * dispatch.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.player.ReadyState

import java.util.Date

data class PlayerState(
    val currentTime: Double,
    val currentProgramDateTime: Date?,
    val duration: Double,
    val isEnded: Boolean,
    val error: String?,
    val isMuted: Boolean,
    val isPaused: Boolean,
    val playbackRate: Double,
    val readyState: ReadyState,
    val isSeeking: Boolean,
    val videoWidth: Int,
    val videoHeight: Int,
    val volume: Double
)
