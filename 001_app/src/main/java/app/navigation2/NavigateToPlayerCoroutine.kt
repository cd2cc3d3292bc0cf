/*
 * Navigates to player/<id> once the deep-link state is ready, then resets it to Idle; any other
 * state does nothing.
 */
package app.navigation2

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

fun navigateToPlayer(
    navController: NavHostController,
    viewModel: DeepLinkViewModel,
    deepLinkState: State<DeepLinkState>,
) {
    val programState = deepLinkState.value
    if (programState is ReadyState2) {
        val programId = programState.item.id
        // Kind 5 selects the popUpTo("shell") single-top options.
        navController.navigate("player/$programId", navOptions { NavigationLambda(5)(this) })
        viewModel.state.value = Idle
    }
}
