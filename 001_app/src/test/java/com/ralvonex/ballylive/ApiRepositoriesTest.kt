/*
 * Calls the app's catalog and saved-program repositories, taken from the running application's
 * component, against the test backend. One test uses a guest, and the other switches between no
 * session and a set session, which the @After hook signs out again.
 */
package com.ralvonex.ballylive

import org.robolectric.RuntimeEnvironment
import app.di.AppComponent
import app.di.catalogRepositoryProvider
import app.di.savedProgramRepositoryProvider
import com.dradalin.api.Clerk
import com.dradalin.api.session.Session
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

/** The program's repositories, from its own graph, against the backend stand-in. */
@RunWith(TvRunner::class)
class ApiRepositoriesTest {
    /**
     * Resolved once per test instance from the live application, so the repositories are the app's
     * real wiring.
     */
    private val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent

    /**
     * Clerk holds the session globally, so it is cleared between tests. The trailing Unit makes
     * the method return Unit, which a JUnit method requires.
     */
    @After
    fun signOut() = runBlocking { Clerk.auth.signOut(); Unit }

    @Test
    fun aGuestGetsTheLiveGamesOfThePublicCatalog() = runBlocking {
        val page = component.catalogRepositoryProvider.get().loadRow("cms.watch-now", "milb_zone", null, 12)
        assertEquals(listOf("Otters at Gulls"), page.items.map { it.title })
    }

    @Test
    fun savedProgramsNeedASignedInUserAndAKnownProgram() = runBlocking {
        val saved = component.savedProgramRepositoryProvider.get()
        // With no session, the failure is carried inside the Result as a 401 HttpException rather
        // than being thrown.
        assertEquals(401, (saved.fetchSavedIds().exceptionOrNull() as HttpException).code())

        Clerk.setSession(Session("sess_1", "user_1"))
        assertEquals(true, saved.setSaved("game_2002").getOrThrow())
        assertEquals(setOf("game_2002"), saved.fetchSavedIds().getOrThrow())

        // A setSaved with an id the backend doesn't know fails with a 404 message.
        val refused = saved.setSaved("game_9999")
        assertTrue(refused.exceptionOrNull()!!.message!!.contains("404"))
        // The failed save leaves the cached savedIdsFlow as it was after the first save.
        assertEquals(setOf("game_2002"), saved.savedIdsFlow.value)
    }
}
