package com.ralvonex.ballylive

import app.di.AppComponent
import app.player.PlayerState
import app.di.backgroundPlayerControllerProvider
import app.navigation2.PlaybackSessionCallback
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A live card hands its program to the player: the player route opens on it, the app stays up, and the
 * player SDK's licence check refuses the app's source (the default licence is bound to another domain);
 * the activity's media session callback stops it.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class PlayTest {
    @Test
    fun aLiveCardOpensThePlayerOnItsProgramWhichTheLicenceRefuses() {
        val activity = TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        TvHost.press("CENTER")
        // The player's controls: the program's title and the live badge.
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls LIVE") })
        val controller = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent)
            .backgroundPlayerControllerProvider.get()
        val player = controller.player!!
        assertTrue(TvHost.await { player.error == "The provided video source is incompatible with the license for this player." })
        assertTrue(player.isPaused)

        // The media session's transport controls (the callback that the activity gives its session; Robolectric's
        // session doesn't route a controller's commands): stop ends the program's playback.
        assertTrue(controller.currentMediaId != null)
        PlaybackSessionCallback(activity).onStop()
        assertTrue(TvHost.await { controller.state == PlayerState.IDLE && controller.currentMediaId == null })
        assertTrue(player.source == null)
    }
}
