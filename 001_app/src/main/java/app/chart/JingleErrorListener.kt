/*
 * Handles MediaPlayer errors by logging the `what` and `extra` codes under the SplashJingle tag
 * and then passing the shared refs to safeRelease.
 */
package app.chart

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import app.audio.safeRelease
import kotlin.jvm.internal.Ref

class JingleErrorListener(
    val releasedRef: Ref.BooleanRef,
    val audioManager: AudioManager?,
    val handledRef: Ref.BooleanRef,
    val playerRef: Ref.ObjectRef<MediaPlayer>,
    val player: MediaPlayer
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.w("SplashJingle", "Splash jingle playback error: what=$what extra=$extra")
        safeRelease(releasedRef, audioManager, handledRef, playerRef, player)
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called for this failure.
        return true
    }
}
