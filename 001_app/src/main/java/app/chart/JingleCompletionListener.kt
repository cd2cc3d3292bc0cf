/*
 * Handles a MediaPlayer's playback completion by passing the shared released and handled flags,
 * audio manager, player reference and player to safeRelease.
 */
package app.chart

import android.media.AudioManager
import android.media.MediaPlayer
import app.audio.safeRelease
import kotlin.jvm.internal.Ref

class JingleCompletionListener(
    val releasedRef: Ref.BooleanRef,
    val audioManager: AudioManager?,
    val handledRef: Ref.BooleanRef,
    val playerRef: Ref.ObjectRef<MediaPlayer>,
    val player: MediaPlayer
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        safeRelease(releasedRef, audioManager, handledRef, playerRef, player)
    }
}
