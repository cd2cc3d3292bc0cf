/*
 * Supplies the player destination's content: it reads the program id from the route, looks up the
 * item and its starred and pinned flags in the favorites store, and renders PlayerScreen with
 * back, exit, full-screen and login callbacks. Bottom inset and player events go through the
 * ShellViewModel scoped to the shell entry beneath.
 */
package app.navigation2

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.HomeViewModel
import app.hub.ShellViewModel
import app.hub.UiState
import app.navigation.navigateToLogin
import app.player.FavoritesStoreViewModel
import app.player.PlayerScreen
import kotlinx.coroutines.flow.MutableStateFlow

class PlayerRouteContent(
    private val navigator: NavHostController,
    private val hubSelection: HomeViewModel,
    private val backStack: MutableState<Boolean>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /** Entry point of the route for the navigation host, which calls its content as a lambda. */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The composable lambda is cast to its runtime (Composer, Int) form and run with the
        // host's composer, which hands control to the @Composable invoke below.
        val content: @Composable () -> Unit = { this(backStackEntry) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    operator fun invoke(
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing argument yields an empty id, which then finds no item and is logged below.
        val programId = backStackEntry.arguments?.getString("programId").orEmpty()
        val store = hiltViewModel<FavoritesStoreViewModel>().store
        // The shell entry lower in the back stack owns the shared ShellViewModel
        val shellEntry = remember(navigator) {
            // Remembered per navigator, so the lookup runs once and a shell entry pushed later is
            // not picked up.
            navigator.currentBackStack.value.lastOrNull { it.destination.route == "shell" }
        }
        val shellViewModel: ShellViewModel? =
            if (shellEntry == null) null else hiltViewModel<ShellViewModel>(shellEntry)
        // With no shell entry a remembered default UiState is collected instead, and every
        // shellViewModel callback becomes a no-op.
        val shellUiStateFlow = shellViewModel?.uiState ?: remember { MutableStateFlow(UiState()) }
        val shellUiState by shellUiStateFlow.collectAsState()
        // Example: a visible bar of height 56 gives an inset of 56; a hidden bar gives 0 whatever
        // its height.
        val bottomInset = if (shellUiState.isBottomBarVisible) shellUiState.bottomBarHeight else 0
        val item = store.findItem(programId)
        val isFalling = store.starredIds[programId] == true
        val isSubtle = store.pinnedIds[programId] == true
        if (item == null) {
            Log.w("PLAYER_NAV", "No ContentItem in store for id=$programId")
        }
        PlayerScreen(
            item?.title ?: "Player",
            item,
            {
                shellViewModel?.exitPlayer()
                navigator.popBackStack()
            },
            { event -> shellViewModel?.onPlayerEvent(event) },
            { navigator.popBackStack() },
            bottomInset,
            { shellViewModel?.toggleFullScreen() },
            hubSelection.hub,
            backStack.value,
            { navigator.navigateUp() },
            { navigator.popBackStack("shell", false) },
            isFalling,
            isSubtle,
            null,
            { navigateToLogin(navigator) },
        )
    }
}
