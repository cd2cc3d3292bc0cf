/*
 * Drives the TV app through remote key presses on a signed-in user's account panel and its
 * coin-balance QR overlay, checking texts and focus after each step. TvHost supplies the sign-up,
 * launch, key presses and polling waits. The system property backend.unavailable, set to an API
 * path, makes that path fail for the test backend. Each test sets and clears it around the step it
 * breaks. The @After hook clears it again, since JVM system properties outlive a single test.
 */
package com.ralvonex.ballylive

import androidx.lifecycle.ViewModelProvider
import app.consent.FavoritesViewModel
import com.dradalin.api.Clerk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A signed-in user's account panel: profile and coins, the legal documents, favourites, and log out; the rewards QR code. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class AccountTest {
    /**
     * Runs after every test, even one that fails between a set and its clear, so no later test
     * starts with a broken backend path.
     */
    @After
    fun serviceUp() {
        System.clearProperty("backend.unavailable")
    }

    @Test
    fun theAccountPanelShowsTheUserAndTheLegalTextsKeepsFavouritesAndLogsOut() {
        TvHost.signUp("+15550161")
        val activity = TvHost.start()
        assertTrue(TvHost.await { TvHost.texts().contains("For You") })
        // The menu's profile entry opens the panel: the user's name and coin balance from the backend.
        listOf("LEFT", "UP", "CENTER").forEach(TvHost::press)
        // Both conditions are awaited together because the balance of 250 comes from the backend
        // after the panel has taken focus.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Privacy Policy" && TvHost.texts().contains("250") })
        // The session's userId is shown in the panel as the user's name, so the raw id is the text
        // to look for.
        val user = Clerk.sessionFlow.value!!.userId
        assertTrue(TvHost.texts().contains(user))

        // From Privacy Policy, DOWN reaches Terms and Conditions, the next entry in the panel.
        TvHost.press("DOWN")
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("The service is for personal, non-commercial viewing.") })
        TvHost.press("BACK")
        // BACK from a document returns the focus to the entry that opened it.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Terms and Conditions" })
        // A document the backend can't serve shows the loader's error.
        System.setProperty("backend.unavailable", "/api/v3/public/catalog/privacy-policy")
        TvHost.press("UP")
        TvHost.press("CENTER")
        // The failed load's error text begins with the HTTP status, so only the prefix is matched.
        assertTrue(TvHost.await { TvHost.texts().any { it.startsWith("HTTP 503") } })
        TvHost.press("BACK")
        // Cleared at once so the panel's later loads in this test reach the backend again.
        System.clearProperty("backend.unavailable")
        // The remote's keys keep the focus in the open panel; BACK closes it and the top action takes the focus.
        listOf("LEFT", "RIGHT").forEach(TvHost::press)
        // No wait is needed here, because the focus is expected not to move at all.
        assertEquals("[focused] Privacy Policy", TvHost.focused())
        TvHost.press("BACK")
        // Log Out missing from the texts shows that the panel closed, not just that it lost focus.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] 250" && !TvHost.texts().contains("Log Out") })
        // DOWN, LEFT, UP, CENTER returns from the balance to the menu's profile entry and opens
        // the panel again.
        listOf("DOWN", "LEFT", "UP", "CENTER").forEach(TvHost::press)
        assertTrue(TvHost.await { TvHost.focused() == "[focused] Privacy Policy" })

        // Favourites: the user's followed team and player, unfollowed and followed again.
        val favorites = ViewModelProvider(activity)[FavoritesViewModel::class.java]
        // The follows are seeded through the view model's own repositories, so loadFavorites reads
        // exactly what was just written.
        runBlocking {
            favorites.teamRepository.selectChannel("103")
            favorites.playerRepository.followPlayers(listOf("501"))
        }
        favorites.loadFavorites()
        // Both lists are awaited because loadFavorites fills uiState asynchronously.
        assertTrue(TvHost.await { favorites.uiState.value.teams.isNotEmpty() && favorites.uiState.value.players.isNotEmpty() })
        assertEquals(listOf("Mesa Valley Hawks"), favorites.uiState.value.teams.map { it.name })
        favorites.toggleTeam("103")
        favorites.togglePlayer("501")
        assertTrue(TvHost.await { favorites.uiState.value.let { !it.teams[0].isFollowed && !it.players[0].isFollowed } })
        // An empty detail list from the backend shows that the unfollows were stored, not only
        // flipped in uiState.
        assertEquals(emptyList<Any>(), runBlocking { favorites.favoritesRepository.fetchDetails(user).getOrThrow() })
        favorites.toggleTeam("103")
        assertTrue(TvHost.await { favorites.uiState.value.teams[0].isFollowed })

        // Log Out asks first; confirmed, the user is signed out and the panel closes.
        repeat(2) { TvHost.press("DOWN") }
        // The panel's order is Privacy Policy, Terms and Conditions, Log Out, so two DOWNs from
        // the first entry land here.
        assertEquals("[focused] Log Out", TvHost.focused())
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("Confirm") })
        // RIGHT moves the confirmation dialog's focus onto its confirming button before CENTER
        // presses it.
        TvHost.press("RIGHT")
        TvHost.press("CENTER")
        assertTrue(TvHost.await { Clerk.sessionFlow.value == null && !TvHost.texts().contains("Log Out") })
        // The profile entry now opens sign-in.
        TvHost.press("CENTER")
        // With no session, the same profile entry opens sign-in, whose first focusable item is the
        // country code.
        assertTrue(TvHost.await { TvHost.focused() == "[focused] US +1" })
    }

    @Test
    fun theCoinBalanceOpensTheRewardsQrCodeOrSaysItIsNotAvailable() {
        TvHost.signUp("+15550162")
        TvHost.start()
        // The live card marks that the hub has loaded before focusCoins starts moving up from it.
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        // The balance in the hub's top row shows the backend's QR code of the rewards page.
        focusCoins()
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("Scan to see your rewards") })
        // The success text and the error text must never both be present.
        assertFalse(TvHost.texts().contains("Rewards are not available right now"))
        // Left keeps the focus in the overlay, where back closes it; the hub then takes the keys again.
        TvHost.press("LEFT")
        TvHost.press("BACK")
        assertTrue(TvHost.await { !TvHost.texts().contains("Scan to see your rewards") })
        TvHost.press("DOWN")
        // Only DOWN is pressed, so the hub regained key handling after the overlay closed.
        assertTrue(TvHost.focused().startsWith("[focused] LIVE Otters at Gulls"))
        // With the QR service down, the overlay says so.
        System.setProperty("backend.unavailable", "/api/v3/public/utilities/qr")
        focusCoins()
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("Rewards are not available right now") })
    }

    /**
     * Up from a hub card reaches the top row's balance; with the hub's content hidden behind its
     * player, a key first shows it, and the balance sits right of Continue Watching.
     */
    private fun focusCoins() {
        // At most three presses. For example, if Continue Watching is focused at the first check,
        // RIGHT reaches 250 and the next pass returns.
        repeat(3) {
            when (TvHost.focused()) {
                "[focused] 250" -> return
                "[focused] CONTINUE WATCHING" -> TvHost.press("RIGHT")
                else -> TvHost.press("UP")
            }
        }
        assertEquals("[focused] 250", TvHost.focused())
    }
}
