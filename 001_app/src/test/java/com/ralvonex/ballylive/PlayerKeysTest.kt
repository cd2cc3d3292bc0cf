package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.backgroundPlayerControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player route's remote keys (`PlayerKeyHandler`) on the app's controller: a short D-pad tap seeks by
 * 30 s within the stream, the top icon row's jump-to-live and start-over seek to its ends, down opens the
 * channels, back hides the controls and then leaves. (The licence refuses the source, so play/pause can't
 * start it; the seeks still reach the SDK's player.)
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class PlayerKeysTest {
    @Test
    fun theRemoteSeeksJumpsToTheEndsOpensChannelsAndGoesBack() {
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        TvHost.press("CENTER")
        val controller = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent)
            .backgroundPlayerControllerProvider.get()
        val player = controller.player!!
        assertTrue(TvHost.await { player.duration > 0.0 })
        val end = player.duration

        // A tap right: +30 s, held at the stream's end.
        TvHost.press("RIGHT")
        assertTrue(TvHost.focused().startsWith("[focused] +30s"))
        assertEquals(end, player.currentTime, 0.01)
        // Up focuses the top row on jump-to-live (the playhead is behind live); left moves to start over.
        TvHost.press("UP")
        TvHost.press("LEFT")
        TvHost.press("CENTER")
        assertEquals(0.0, player.currentTime, 0.01)
        TvHost.press("RIGHT")
        TvHost.press("CENTER")
        assertEquals(end, player.currentTime, 0.01)
        // Down to the bottom row, then down again opens the channels.
        TvHost.press("DOWN")
        TvHost.press("DOWN")
        assertTrue(TvHost.await { TvHost.focused().contains("Ballpark Live") })
        // Select plays the focused channel in the player (its source is refused too, and the loading ends).
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Ballpark Live") })
        assertEquals("1", controller.currentMediaId)
        // Back hides the controls; with them hidden, left shows them again, and up shows them on the top row's icon.
        TvHost.press("BACK")
        assertTrue(TvHost.texts().none { it.contains("3:00:00") || it == "Ballpark Live" })
        TvHost.press("LEFT")
        assertTrue(TvHost.texts().contains("Ballpark Live"))
        TvHost.press("BACK")
        TvHost.press("UP")
        assertEquals("[focused] Crowd chat", TvHost.focused())
        // Back hides them, and once more leaves the player for the hub.
        TvHost.press("BACK")
        TvHost.press("BACK")
        assertTrue(TvHost.texts().contains("Live Now"))
    }
}
