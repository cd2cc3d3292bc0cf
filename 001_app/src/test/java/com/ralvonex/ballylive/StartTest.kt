package com.ralvonex.ballylive

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class StartTest {

    @Test
    fun startsOnTheShellWhereBackAsksToExitAndTheDpadMovesFocus() {
        val activity = TvHost.start()
        assertTrue(activity.application is TvApp)
        assertTrue(TvHost.texts().contains("Sign In to Earn"))

        TvHost.press("BACK")
        assertEquals(2, TvHost.windows().size)
        assertTrue(TvHost.texts().contains("Do you want to exit the app?"))

        // Cancel has the focus: the dialog closes and the side menu opens on Home.
        TvHost.press("CENTER")
        assertEquals(1, TvHost.windows().size)
        assertTrue(TvHost.texts().contains("[focused] Home"))

        TvHost.press("DOWN")
        assertTrue(TvHost.texts().contains("[focused] League Zone"))
    }
}
