/*
 * Tracks offsets between server media time and a local timestamp, one from the manifest and one
 * each from video and audio emsg data, and adds the preferred offset to the elapsed-realtime clock
 * to estimate the server's current time.
 */
package com.valsafen.android.internal.hesp

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ServerLivePointTracker {
    private var manifestBasedServerLivePointOffset: Duration? = null
    private var emsgBasedServerLivePointVideoOffset: Duration? = null
    private var emsgBasedServerLivePointAudioOffset: Duration? = null

    /**
     * Clears only the emsg offsets; the manifest offset survives and becomes the fallback.
     */
    fun reset() {
        emsgBasedServerLivePointVideoOffset = null
        emsgBasedServerLivePointAudioOffset = null
    }

    @Suppress("unused")
    fun estimatedServerCurrentTime(): Duration? {
        // Prefers the larger emsg offset; the manifest one is used only when neither emsg offset
        // is set, and null results when nothing is set.
        val currentLivePositionOffset = listOfNotNull(
            emsgBasedServerLivePointVideoOffset,
            emsgBasedServerLivePointAudioOffset
        ).maxOrNull() ?: manifestBasedServerLivePointOffset ?: return null
        val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
        // E.g. offset 60 s (server 100 s, local 40 s) at elapsed realtime 45 s gives 105 s.
        return now + currentLivePositionOffset
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeManifestReference(
        localAbsoluteTimestamp: Duration,
        serverMediaTime: Duration
    ) {
        manifestBasedServerLivePointOffset =
            serverMediaTime - localAbsoluteTimestamp
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(
        localAbsoluteTimestamp: Duration,
        serverMediaTime: Duration
    ) {
        emsgBasedServerLivePointVideoOffset =
            serverMediaTime - localAbsoluteTimestamp
    }

    fun setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(
        localAbsoluteTimestamp: Duration,
        serverMediaTime: Duration
    ) {
        emsgBasedServerLivePointAudioOffset =
            serverMediaTime - localAbsoluteTimestamp
    }
}
