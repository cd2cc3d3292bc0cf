/*
 * The Compose entry of the main activity. It feeds launch deep links into DeepLinkViewModel, turns
 * a resolved link into navigation to the player, delays marking the shell active, and builds the
 * graph starting at shell. Deep links flow from the activity's pending StateFlow through two keyed
 * effects, so each new request and each new resolution runs its step once.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.home.HomeViewModel
import app.model.DeepLinkRequest
import app.navigation2.DeepLinkViewModel
import app.navigation2.PlayerStateCollector
import app.navigation2.delayedReady
import app.navigation2.navigateToPlayer
import app.player.PlayerActionHandler
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity
import kotlinx.coroutines.flow.StateFlow
import ui.theme.AppTheme

/** Compose root of [MainActivity]: the app theme around [MainContent]. */
@Composable
fun NavigationContent(activity: MainActivity) {
    AppTheme {
        MainContent(activity.pendingIntent)
    }
}

/**
 * Hands each pending deep link to the [DeepLinkViewModel], opens the player once it is resolved,
 * and hosts the navigation graph (routes `shell`, `player/{programId}` and
 * `login?loginSource={loginSource}`, built by the default branch of [PlayerActionHandler]).
 */
@Composable
fun MainContent(pendingIntent: StateFlow<DeepLinkRequest?>) {
    val navController = rememberNavController()
    // hiltViewModel is called outside NavHost, so its owner is the hosting activity and both view
    // models outlive route changes.
    val deepLinkViewModel: DeepLinkViewModel = hiltViewModel()
    val homeViewModel: HomeViewModel = hiltViewModel()
    // setContent runs in the activity, so the composition context is the activity itself.
    val activity = LocalContext.current as? MainActivity
    val request = pendingIntent.collectAsState()
    // Runs once per new request: the buffered request is cleared and handed to the view model.
    LaunchedEffect(request.value) {
        PlayerStateCollector(activity, deepLinkViewModel, request, null).invokeSuspend(Unit)
    }
    val deepLinkState = deepLinkViewModel.stateFlow.collectAsState()
    // A resolved deep link opens its player; the state then returns to Idle.
    LaunchedEffect(deepLinkState.value) {
        navigateToPlayer(navController, deepLinkViewModel, deepLinkState)
    }
    // The shell is marked active once the first frame is drawn and 500 ms have passed.
    val isActive = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delayedReady(isActive)
    }
    // Shared by the graph's routes; starts at false.
    val programState = remember { mutableStateOf(false) }
    // shell is the start route. PlayerActionHandler with kind 22 declares the graph's routes.
    NavHost(navController = navController, startDestination = "shell") {
        PlayerActionHandler(navController, isActive, homeViewModel, programState, 22).invoke(this)
    }
}
