package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.backgroundPlayerControllerProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A live card hands its program to the player: the player route opens on it, the app stays up, and the
 * player SDK's licence check refuses the app's source (the default licence is bound to another domain).
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class PlayTest {
    @Test
    fun aLiveCardOpensThePlayerOnItsProgramWhichTheLicenceRefuses() {
        TvHost.start()
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] LIVE Otters at Gulls") })
        TvHost.press("CENTER")
        // The player's controls: the program's title and the live badge.
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls LIVE") })
        val player = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent)
            .backgroundPlayerControllerProvider.get().player!!
        assertTrue(TvHost.await { player.error == "The provided video source is incompatible with the license for this player." })
        assertTrue(player.isPaused)
    }
}
