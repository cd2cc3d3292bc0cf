package com.ralvonex.ballylive

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A live card hands its program to the player: the player route opens on it and the app stays up. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class PlayTest {
    @Test
    fun aLiveCardOpensThePlayerOnItsProgram() {
        TvHost.start()
        assertTrue(TvHost.await { TvHost.texts().firstOrNull { it.startsWith("[focused]") }.orEmpty().startsWith("[focused] LIVE Otters at Gulls") })
        TvHost.press("CENTER")
        // The player's controls: the program's title and the live badge.
        assertTrue(TvHost.await { TvHost.texts().firstOrNull { it.startsWith("[focused]") }.orEmpty().startsWith("[focused] Otters at Gulls LIVE") })
        TvHost.settle()
        assertTrue(TvHost.texts().contains("Otters at Gulls"))
    }
}
