/*
 * Shows the splash logo and spinner and plays the jingle for as long as the splash stays in
 * composition. The DisposableEffect starts playback once and keeps the release action that
 * playJingle returns, and leaving composition invokes it. playJingle gives the same released flag,
 * focus flag and player reference to the completion listener, the error listener and the returned
 * release action, so all three work on shared state.
 */
package app.hub

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chart.JingleCompletionListener
import app.chart.JingleErrorListener
import app.chart.JingleReleaseAction
import app.menu.R
import kotlin.jvm.internal.Ref

/**
 * Splash over the shell while its content is loading: the logo on black with a spinner, and the
 * splash jingle played once with audio focus; leaving the splash stops and releases it.
 */
@Composable
fun Splash() {
    val context = LocalContext.current
    // Keyed on Unit, so the jingle starts once each time the splash enters composition, not on
    // every recomposition.
    DisposableEffect(Unit) {
        val release = playJingle(context)
        // A null release means no player was created, so there is nothing to free.
        onDispose { release?.invoke() }
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.menu_logo_expanded),
            contentDescription = null,
            modifier = Modifier.size(width = 248.dp, height = 72.dp),
        )
        CircularProgressIndicator(
            color = Color.White,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp).size(36.dp),
        )
    }
}

/** Starts the jingle; the returned action releases it (once, whichever path gets there first). */
private fun playJingle(context: Context): (() -> Unit)? {
    // When the player cannot be created this returns null, and the splash runs silent with nothing
    // to release.
    val player = MediaPlayer.create(context, R.raw.splash_jingle) ?: return null
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    val released = Ref.BooleanRef()
    val focusHeld = Ref.BooleanRef()
    val playerRef = Ref.ObjectRef<MediaPlayer>().apply { element = player }
    // Transient focus with ducking lets other audio lower its volume instead of stopping. The flag
    // records whether focus was granted, and it stays false when there is no AudioManager.
    @Suppress("DEPRECATION")
    focusHeld.element = audioManager?.requestAudioFocus(
        null,
        AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    player.setOnCompletionListener(JingleCompletionListener(released, audioManager, focusHeld, playerRef, player))
    player.setOnErrorListener(JingleErrorListener(released, audioManager, focusHeld, playerRef, player))
    // Started only after both listeners are set, so an early completion or error still reaches
    // them.
    player.start()
    return JingleReleaseAction(released, audioManager, focusHeld, playerRef, player)
}
