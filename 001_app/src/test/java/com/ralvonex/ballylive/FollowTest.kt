/*
 * Exercises the follow panel end to end through TvHost key presses, with one backend path made to
 * fail through the backend.unavailable system property. The signed-in test turns that failure on
 * before start and clears it before pressing the retry. It then checks both the screen and,
 * through followedPlayers, what the backend stored for the session's user. The guest test checks
 * the panel's content and its sign-in button. openFollowPanel holds the route from the home card
 * to the panel that both tests share.
 */
package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.apiServiceProvider
import com.dradalin.api.Clerk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player's follow panel (its follow icon): a signed-in viewer follows all of a team's prospects and
 * unfollows one, kept by the backend, after a failed load and its retry; a guest sees the lists under
 * a sign-in offer that opens sign-in.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class FollowTest {
    @After
    fun serviceUp() {
        // Clears the failure even when a test stops midway, so later tests don't start with a
        // failing backend path.
        System.clearProperty("backend.unavailable")
    }

    /** The prospects the backend keeps as the signed-in user's. */
    private fun followedPlayers(): List<String> = runBlocking {
        val api = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent).apiServiceProvider.get()
        // Needs a signed-in session: the !! throws for a guest, so only the signed-in test calls
        // this.
        api.getUserFavoritePlayers(Clerk.sessionFlow.value!!.userId).data.map { it.playerId.toString() }
    }

    @Test
    fun aSignedInViewerRetriesTheFailedLoadFollowsATeamsProspectsAndUnfollowsOne() {
        TvHost.signUp("+15550171")
        // From here on the prospect-by-team path fails, so the panel's first load fails.
        System.setProperty("backend.unavailable", "/api/v3/catalog/prospect-by-team")
        TvHost.start()
        openFollowPanel()
        assertTrue(TvHost.await { TvHost.texts().contains("Your follows could not be loaded.") })
        assertEquals("[focused] Try Again", TvHost.focused())
        // Cleared before the retry so that the retried load succeeds.
        System.clearProperty("backend.unavailable")
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Gulls" && TvHost.descriptions().contains("Follow Jonah Park") })

        // The other team's chip shows its prospects; its follow-all follows them all.
        TvHost.press("RIGHT")
        assertTrue(TvHost.await { TvHost.texts().contains("Otters Prospects") && TvHost.descriptions().contains("Follow Mateo Rivera") })
        TvHost.press("DOWN")
        assertEquals("[focused] Follow All", TvHost.focused())
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Unfollow All" && TvHost.descriptions().contains("Following Mateo Rivera") })
        // The backend now keeps exactly the one id that Follow All added.
        assertEquals(listOf("501"), followedPlayers())

        // In the list, select unfollows the prospect.
        TvHost.press("DOWN")
        // The DOWN press moved into the prospect list; selecting its entry unfollows it, and the
        // backend's list ends empty.
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.descriptions().contains("Follow Mateo Rivera") })
        assertEquals(emptyList<String>(), followedPlayers())
    }

    @Test
    fun aGuestSeesTheListsUnderASignInOfferThatOpensSignIn() {
        TvHost.start()
        openFollowPanel()
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Sign In" })
        assertTrue(TvHost.texts().contains("Sign in to follow the teams and prospects of this game."))
        assertTrue(TvHost.descriptions().contains("Follow Jonah Park"))
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused() == "[focused] US +1" })
    }

    companion object {
        /** From the live card: the player, then the follow icon at the end of its top row. */
        private fun openFollowPanel() {
            assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
            TvHost.press("CENTER")
            assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls") })
            TvHost.press("UP")
            // Four presses reach the follow icon at the end of the top row; a change in that row's
            // length changes this count.
            repeat(4) { TvHost.press("RIGHT") }
            TvHost.press("CENTER")
        }
    }
}
