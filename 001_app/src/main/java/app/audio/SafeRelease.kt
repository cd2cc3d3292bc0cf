/*
 * The Ref parameters are shared mutable cells, so every listener that calls this sees the same
 * released flag, player slot and focus flag.
 */
package app.audio

import android.media.AudioManager
import android.media.MediaPlayer
import kotlin.jvm.internal.Ref

/**
 * Shared release routine of the splash jingle: the first call stops and releases [player], drops
 * it from [playerRef] and gives up the audio focus if [focusHeldRef] says it is held; later calls
 * (from the other listeners) do nothing.
 */
fun safeRelease(
    releasedRef: Ref.BooleanRef,
    audioManager: AudioManager?,
    focusHeldRef: Ref.BooleanRef,
    playerRef: Ref.ObjectRef<MediaPlayer>,
    player: MediaPlayer,
) {
    if (releasedRef.element) return
    // Set before any release work, so a second call returns at once even if a later step of this
    // one throws.
    releasedRef.element = true
    // A player in an error state may refuse stop(); release must still run.
    runCatching { if (player.isPlaying) player.stop() }
    runCatching { player.release() }
    playerRef.element = null
    if (focusHeldRef.element) {
        // Cleared before abandoning, so focus is given up at most once.
        focusHeldRef.element = false
        @Suppress("DEPRECATION")
        audioManager?.abandonAudioFocus(null)
    }
}
