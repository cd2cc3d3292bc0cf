/*
 * A no-argument function that calls safeRelease with the same shared refs the jingle listeners
 * use. Callers can release outside the player callbacks.
 */
package app.chart

import android.media.AudioManager
import android.media.MediaPlayer
import app.audio.safeRelease
import kotlin.jvm.internal.Ref

class JingleReleaseAction(
    val releasedRef: Ref.BooleanRef,
    val audioManager: AudioManager?,
    val handledRef: Ref.BooleanRef,
    val playerRef: Ref.ObjectRef<MediaPlayer>,
    val player: MediaPlayer
) : () -> Unit {

    override fun invoke() {
        safeRelease(releasedRef, audioManager, handledRef, playerRef, player)
    }
}
