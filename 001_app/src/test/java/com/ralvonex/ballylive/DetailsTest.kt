/*
 * Opens the details panel of an upcoming game for a signed-in user and toggles Save and Follow.
 * Each toggle is checked on the focused label and, for saving, against the backend. Breaking the
 * saved and favourite-teams paths in turn shows that an optimistic toggle is rolled back when its
 * request fails. The @After hook clears backend.unavailable in case an assertion fails before the
 * test does.
 */
package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.savedProgramRepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The details panel of an upcoming game for a signed-in user: save to My List and follow a team, and their failures. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class DetailsTest {
    /**
     * A getter, so the component is looked up again on every access.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent

    @After
    fun serviceUp() {
        System.clearProperty("backend.unavailable")
    }

    /**
     * Reads the saved ids from the backend through the repository, separate from what the panel
     * shows.
     */
    private fun savedIds() = runBlocking { component.savedProgramRepositoryProvider.get().fetchSavedIds().getOrThrow() }

    /** Moves down the Home rows to the upcoming game and opens its details. */
    private fun openFoxesAtHawks() {
        // Up to six DOWNs, stopping as soon as the game's card is focused; CENTER is pressed
        // either way.
        repeat(6) { if (!TvHost.focused().startsWith("[focused] Foxes at Hawks")) TvHost.press("DOWN") }
        TvHost.press("CENTER")
    }

    @Test
    fun savingAndFollowingReachTheBackendAndAFailedOneIsUndone() {
        TvHost.signUp("+15550123")
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        openFoxesAtHawks()
        // Signed in, an upcoming game's panel starts on Save.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Save" })

        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Saved" })
        // game_2002 is the id saved for Foxes at Hawks.
        assertEquals(setOf("game_2002"), savedIds())
        // The remote's keys keep the focus in the open panel, and BACK closes it.
        listOf("LEFT", "RIGHT").forEach(TvHost::press)
        // Checked without a wait, because the keys must not move the focus.
        assertEquals("[focused] Saved", TvHost.focused())
        // Closed and opened again, the panel still shows it saved; a second press takes it off.
        TvHost.press("BACK")
        TvHost.press("RIGHT")
        openFoxesAtHawks()
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Saved" })
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Save" })
        // The second press removed the id from the backend.
        assertEquals(emptySet<String>(), savedIds())

        // The backend refuses: the optimistic Saved goes back to Save.
        System.setProperty("backend.unavailable", "/api/v3/catalog/saved")
        // The label flips to Saved at once and the failed request turns it back, so only the final
        // Save is awaited.
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Save" })
        // Cleared before the follow steps so the saved path doesn't affect them.
        System.clearProperty("backend.unavailable")

        TvHost.press("DOWN")
        val follow = TvHost.focused()
        // The follow button's label ends with the team's name, which is kept so the expected
        // Following label can be built from it.
        assertTrue(follow.startsWith("[focused] Follow "))
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == follow.replace("Follow ", "Following ") })

        System.setProperty("backend.unavailable", "/api/v3/favorite-teams")
        // The favourite-teams path now fails, so this unfollow press must be undone.
        TvHost.press("CENTER")
        // Settling lets the failed request finish, so the await below sees the rolled-back
        // Following and not the state before the press.
        TvHost.settle()
        assertTrue(TvHost.await { TvHost.focused() == follow.replace("Follow ", "Following ") })
    }
}
