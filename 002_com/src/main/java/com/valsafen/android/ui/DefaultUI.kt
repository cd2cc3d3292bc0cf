/*
 * Builds a Compose player screen around a ValsaFenView: the view is created per config, wrapped in
 * a PlayerImpl whose fields the controls read, listened to while the composable is shown and
 * destroyed when it leaves. Controls act through the view's player, while the menus set qualities,
 * tracks and rates on PlayerImpl. A source is pushed to the player whenever it changes.
 */
package com.valsafen.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.source.SourceDescription

/** The rates that the speed menu offers. */
private val playbackRates = listOf(0.25, 0.5, 1.0, 1.25, 1.5, 2.0)

/**
 * The menus of the control bar, in the order their buttons are shown; at most one is open at a
 * time.
 */
private enum class Menu { Quality, Audio, Subtitles, Speed }

/**
 * The SDK's ready-made player screen: a player view built with [config] and playing [source], with
 * [title], the player's error, play and pause, seeking where the stream allows it, the time, and the
 * quality, audio, subtitle and speed menus listing what the player reports.
 */
@Composable
fun DefaultUI(
    modifier: Modifier = Modifier,
    config: ValsaFenConfig,
    source: SourceDescription? = null,
    title: String? = null,
) {
    val context = LocalContext.current
    // A new config builds a new view, and the state, listener and disposal effects keyed on it
    // restart along with it.
    val view = remember(config) { ValsaFenView(context, config) }
    val state = remember(view) { PlayerImpl(view) }
    DisposableEffect(state) {
        val stop = state.listen()
        // Listening stops before the view is destroyed, both when the composable leaves and when
        // the view changes.
        onDispose {
            stop()
            view.onDestroy()
        }
    }
    LaunchedEffect(view, source) {
        // A null source leaves the player's current source as it is.
        if (source != null) view.player.source = source
    }
    // Each value is cast to its expected type, so the provider must return a Boolean, a StreamType
    // and a Boolean for indexes 0, 1 and 2, or the cast throws; derivedStateOf recomputes only
    // when the state it reads changes.
    val buffering by remember(state) { derivedStateOf { PlayerStateProvider(state, 0).invoke() as Boolean } }
    val streamType by remember(state) { derivedStateOf { PlayerStateProvider(state, 1).invoke() as StreamType } }
    val canSeek by remember(state) { derivedStateOf { PlayerStateProvider(state, 2).invoke() as Boolean } }
    var menu by remember { mutableStateOf<Menu?>(null) }
    val player = view.player

    Box(modifier.background(Color.Black)) {
        AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0xAA000000)).padding(16.dp)) {
            title?.let { Text(it, color = Color.White) }
            // Shows the error's message, or its code when it has no message.
            state.error?.let { Text(it.message ?: it.code.toString(), color = Color(0xFFFF8A80)) }
            if (buffering) Text("Loading…", color = Color.White)
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { if (state.paused) player.play() else player.pause() }) {
                    Text(if (state.paused) "Play" else "Pause")
                }
                if (canSeek) {
                    // Seeking moves the player's current time 10 seconds either way; these buttons
                    // appear only when canSeek holds.
                    TextButton(onClick = { player.currentTime -= 10.0 }) { Text("-10 s") }
                    TextButton(onClick = { player.currentTime += 10.0 }) { Text("+10 s") }
                }
                Text(
                    when (streamType) {
                        StreamType.Vod -> "${formatTime(state.currentTime)} / ${formatTime(state.duration)}"
                        StreamType.Live -> "LIVE"
                        StreamType.Dvr -> "LIVE ${formatTime(state.currentTime)}"
                    },
                    color = Color.White,
                )
                Spacer(Modifier.weight(1f))
                // Pressing the open menu's button closes it; pressing any other opens that menu
                // instead.
                Menu.entries.forEach { entry ->
                    TextButton(onClick = { menu = if (menu == entry) null else entry }) { Text(entry.name) }
                }
            }
            menu?.let { MenuList(it, state) { menu = null } }
        }
    }
}

@Composable
private fun MenuList(menu: Menu, state: PlayerImpl, close: () -> Unit) {
    Column {
        when (menu) {
            Menu.Quality -> {
                // Automatic is shown as selected when no target quality is set.
                MenuRow("Automatic", state.targetVideoQuality == null) { ClearSelectionAction(state, close, 0).invoke() }
                state.videoQualities.forEach { quality ->
                    MenuRow("${quality.height}p", quality == state.targetVideoQuality) {
                        state.setTargetVideoQuality(quality)
                        close()
                    }
                }
            }
            // Labels fall back from the track's label to its language to its uid.
            Menu.Audio -> state.audioTracks.forEach { track ->
                MenuRow(track.label ?: track.language ?: "Track ${track.uid}", track == state.activeAudioTrack) {
                    state.setActiveAudioTrack(track)
                    close()
                }
            }
            Menu.Subtitles -> {
                MenuRow("Off", state.activeSubtitleTrack == null) { ClearSelectionAction(state, close, 1).invoke() }
                state.subtitleTracks.forEach { track ->
                    MenuRow(track.label ?: track.language ?: "Track ${track.uid}", track == state.activeSubtitleTrack) {
                        state.setActiveSubtitleTrack(track)
                        close()
                    }
                }
            }
            // A rate is shown as selected only when it exactly equals the player's rate, so a rate
            // outside this list leaves no row selected.
            Menu.Speed -> playbackRates.forEach { rate ->
                MenuRow(if (rate == 1.0) "Normal" else "${rate}x", rate == state.playbackRate) {
                    PlaybackRateAction(state, rate, close).invoke()
                }
            }
        }
    }
}

@Composable
private fun MenuRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole row is the click target; the radio button gets no handler of its own and only
        // shows the selection.
        RadioButton(selected = selected, onClick = null)
        Text(label, color = Color.White)
    }
}

/** Seconds as m:ss (h:mm:ss from an hour); an unknown or endless time as --:--. */
private fun formatTime(seconds: Double): String {
    if (seconds.isNaN() || seconds.isInfinite()) return "--:--"
    val total = seconds.toLong()
    // 3725.9 s truncates to 3725, giving h 1, m 2 and s 5, so "1:02:05"; 125 s gives "2:05".
    val (h, m, s) = Triple(total / 3600, total / 60 % 60, total % 60)
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}
