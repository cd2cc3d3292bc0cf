/*
 * Navigation helpers over the NavHostController: opening the player, returning to the hub shell,
 * opening sign-in and finishing the hosting activity.
 */
package app.navigation

import android.app.Activity
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.hub.HubKind
import app.model.ContentItem
import app.navigation2.NavigationLambda
import app.player.FavoritesStoreViewModel

/**
 * Opens the player for [item]: the item is put in the shared store (flagged when playback
 * resumes) so the player route finds it by id, then `player/{id}` is opened above the shell.
 */
fun navigateToPlayer(
    viewModel: FavoritesStoreViewModel,
    navController: NavHostController,
    item: ContentItem,
    resume: Boolean,
) {
    // Must happen before navigate. The starred flag carries the resume choice.
    viewModel.store.putItem(item, starred = resume)
    // The route carries only the id. Its options come from the kind-5 builder of NavigationLambda.
    navController.navigate("player/${item.id}", navOptions { NavigationLambda(5)(this) })
}

/** Hubs live inside the shell route, so showing one returns to the shell. */
fun navigateToGenre(
    viewModel: FavoritesStoreViewModel,
    navController: NavHostController,
    hub: HubKind,
) {
    // With inclusive false, shell stays as the top entry. If shell is not on the stack, nothing is
    // popped.
    navController.popBackStack("shell", false)
}

/** Opens the sign-in route with its default source. */
fun navigateToLogin(navController: NavHostController) {
    // No loginSource argument is given, so the route's default applies.
    navController.navigate("login")
}

/** Leaves the app by finishing the activity that hosts the navigation graph. */
fun exitApp(navController: NavHostController) {
    // The controller is created with the composition context, which is the hosting activity.
    (navController.context as? Activity)?.finish()
}
