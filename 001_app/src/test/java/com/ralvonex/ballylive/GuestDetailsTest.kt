/*
 * Walks a guest from the home card to a game's details panel, checks that no Save label appears,
 * and checks that following leads to the sign-in screen.
 */
package com.ralvonex.ballylive

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A guest's details panel: no Save, and following a team asks for sign-in first. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class GuestDetailsTest {
    @Test
    fun aGuestsFollowOpensSignIn() {
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        // Presses DOWN only while the Foxes at Hawks card isn't focused, at most six times; if the
        // card is never reached, the next wait fails.
        repeat(6) { if (!TvHost.focused().startsWith("[focused] Foxes at Hawks")) TvHost.press("DOWN") }
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Follow ") })
        assertFalse(TvHost.texts().any { it == "Save" || it.endsWith(" Save") })
        TvHost.press("CENTER")
        // The sign-in screen's phone number entry, with its country code.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] US +1" })
    }
}
