/*
 * Fetches the program's item; while idle2Flow first yields false, it reports playback position for
 * games with both teams or requests navigation, and otherwise reports watch time for signed-in
 * users.
 */
package app.player

import app.chat.ClerkAuthRepository
import app.model.Authenticated
import kotlinx.coroutines.flow.first

private suspend fun PlayerViewModel.contentLoadLambda() {
    val item = store.getItem(programId) ?: return

    if (!idle2Flow.first()) {
        if (item.homeTeamId != null && item.awayTeamId != null) {
            reportPlaybackPosition(item)
        } else {
            navigateLambda.value = NavigationRequest
        }
        return
    }

    // Any session state other than Authenticated ends the load without reporting.
    val authState = (authRepository as ClerkAuthRepository).sessionStates.first()
        .let { if (it is Authenticated) it else null }
        ?: return
    val globalId = authState.globalId ?: return

    if (item.homeTeamId != null && item.awayTeamId != null) {
        reportWatchTime(globalId, item)
    }
}
