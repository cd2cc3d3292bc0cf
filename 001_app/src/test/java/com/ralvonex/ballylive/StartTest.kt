package com.ralvonex.ballylive

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class StartTest {

    @Test
    fun startsOnTheShellWithTheBackendsChannelsWhereBackAsksToExitAndTheDpadMovesFocus() {
        val activity = TvHost.start()
        assertTrue(activity.application is TvApp)
        assertTrue(TvHost.texts().contains("Sign In to Earn"))
        // The hub's channels come from the backend stand-in.
        assertTrue(TvHost.texts().contains("Ballpark Live"))

        TvHost.press("BACK")
        assertEquals(2, TvHost.windows().size)
        assertTrue(TvHost.texts().contains("Do you want to exit the app?"))

        // Cancel has the focus: the dialog closes and the focus goes to the side menu.
        TvHost.press("CENTER")
        assertEquals(1, TvHost.windows().size)
        val menuItem = TvHost.texts().single { it.startsWith("[focused]") }

        TvHost.press("DOWN")
        assertNotEquals(menuItem, TvHost.texts().single { it.startsWith("[focused]") })
    }
}
