/*
 * Shows a hub item's details. A bridge function composes the private panel inside the caller's
 * composer. While loading, the panel shows only a spinner. Otherwise it starts a follow-status
 * load for a signed-in user and hands everything to drawWatchPanel. The same DetailsViewModel
 * instance goes to both the load and the panel, so the panel can read what the load writes into
 * it.
 */
package app.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.live.DetailsViewModel
import app.live.LoadFollowStatus
import app.live.PlayerEventListener
import app.live.drawWatchPanel
import app.model.AuthState
import app.model.Authenticated
import app.model.ContentItem
import app.player.FavoritesLoading
import app.player.UnavailableState

/**
 * Details panel of a hub item at the end of the screen: the program's own panel ([drawWatchPanel]:
 * watch or jump to live, start from the beginning, save to My List, follow its teams), with the
 * signed-in user's follow status loaded for a game. Called with the composer, as the hub's
 * hand-driven content calls it.
 */
fun ItemDetailPanel(
    modifier: Modifier?,
    item: ContentItem,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    isSignedIn: Boolean,
    authState: AuthState?,
    isLoading: Boolean,
    onSignIn: () -> Unit,
    extra: Any?,
    composer: Composer,
    changed: Int,
) {
    // The panel is wrapped in a composable lambda and run with the caller's composer and changed
    // bits, so it becomes part of the caller's composition. A null modifier falls back to the
    // empty Modifier.
    @Suppress("UNCHECKED_CAST")
    val panel = @Composable { DetailPanel(modifier ?: Modifier, item, onPlay, onResume, isSignedIn, authState, isLoading, onSignIn) }
    (panel as (Composer, Int) -> Unit).invoke(composer, changed)
}

@Composable
private fun DetailPanel(
    modifier: Modifier,
    item: ContentItem,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    isSignedIn: Boolean,
    authState: AuthState?,
    isLoading: Boolean,
    onSignIn: () -> Unit,
) {
    // While loading, only a centred spinner is shown on a 520 dp wide, full-height dark box. The
    // early return skips both the view model and the follow-status load.
    if (isLoading) {
        Box(modifier.fillMaxHeight().width(520.dp).background(Color(0xF20D0D0D)), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color.White)
        }
        return
    }
    val viewModel: DetailsViewModel = hiltViewModel()
    // Only an Authenticated state yields a globalId. Any other state, or a null one, leaves slug
    // null, which skips the load below.
    val slug = (authState as? Authenticated)?.globalId
    // The follow buttons show the signed-in user's follow status of the game's two teams.
    LaunchedEffect(item.id, slug) {
        val home = item.homeTeamId
        val away = item.awayTeamId
        // All three values must be present. Items that lack either team id never load a follow
        // status.
        if (slug != null && home != null && away != null) {
            // uiState is set to PlayerEventListener first and then the load runs. Both steps
            // happen only when all three ids exist.
            viewModel.uiState.value = PlayerEventListener
            LoadFollowStatus(viewModel, slug, home, away, item).load()
        }
    }
    // Watch maps to onPlay and start-over maps to onResume. Signed-in users get the
    // FavoritesLoading state and others get UnavailableState. Saving is offered in every case.
    drawWatchPanel(
        modifier = modifier,
        item = item,
        onWatchNow = onPlay,
        onStartOver = onResume,
        isSignedIn = isSignedIn,
        state = if (isSignedIn) FavoritesLoading else UnavailableState,
        canSave = true,
        onSignInRequired = onSignIn,
        viewModel = viewModel,
    )
}
